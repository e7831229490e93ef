/*
 * Kotlin no-argument function whose invoke always returns Boolean.FALSE; INSTANCE is one shared,
 * stateless copy.
 */
package app.pump.ui;

public final class FalseSupplier extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public static final FalseSupplier INSTANCE = new FalseSupplier();

    public FalseSupplier() {
        // Arity 0 matches Function0.
        super(0);
    }

    @Override
    public Object invoke() {
        return Boolean.FALSE;
    }
}
