/*
 * A Kotlin zero-argument function object that returns Boolean.FALSE on every call.
 */
package app.elevator;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ReturnFalseFunction extends Lambda implements Function0 {
    /**
     * Shared instance, since the function keeps no state.
     */
    public static final ReturnFalseFunction instance = new ReturnFalseFunction();

    public Object invoke() {
        return Boolean.FALSE;
    }

    public ReturnFalseFunction() {
        // Arity 0 matches Function0.
        super(0);
    }
}
