/*
 * Supplies AppBarConfiguration with a navigate-up listener that keeps no state and gives a fixed
 * answer.
 */
package app.pump.ui;

import androidx.navigation.ui.AppBarConfiguration;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class ConstantFalse implements AppBarConfiguration.OnNavigateUpListener {
    public ConstantFalse(Function0 fallback) {}

    // Fallback navigate-up handler that never handles the event
    @Override
    public final boolean onNavigateUp() {
        // The not-null check cannot fail on this constant, and the Boolean is unboxed to false on
        // return.
        Boolean invoke = Boolean.FALSE;
        Intrinsics.checkExpressionValueIsNotNull(invoke, "invoke(...)");
        return invoke;
    }
}
