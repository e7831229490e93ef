/*
 * Kotlin zero-argument function whose invoke returns Boolean.FALSE on every call; INSTANCE is a
 * shared stateless instance.
 */
package app.gp.fault;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FalseSupplier extends Lambda implements Function0 {

    public static final FalseSupplier INSTANCE = new FalseSupplier();

    public FalseSupplier() {
        super(0);
    }

    @Override
    public Object invoke() {
        return Boolean.FALSE;
    }
}
