package app.gp.fault;

import kotlin.jvm.internal.Intrinsics;

/**
 * The supplier passed to the constructor is ignored. a() returns false on every call.
 */
public final class ConstantFalseCondition implements z.r.w.c.b {
    public ConstantFalseCondition(c0.s.b.a invoke) {
    }

    @Override
    public final boolean a() {
        Boolean result = Boolean.FALSE;
        Intrinsics.checkNotNullExpressionValue(result, "invoke(...)");
        return result;
    }
}
