package app.gp.fault;

import androidx.navigation.ui.AppBarConfiguration;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

/**
 * The supplier passed to the constructor is ignored. onNavigateUp() returns false on every call.
 */
public final class ConstantFalseCondition implements AppBarConfiguration.OnNavigateUpListener {
    public ConstantFalseCondition(Function0 invoke) {
    }

    @Override
    public final boolean onNavigateUp() {
        Boolean result = Boolean.FALSE;
        Intrinsics.checkNotNullExpressionValue(result, "invoke(...)");
        return result;
    }
}
