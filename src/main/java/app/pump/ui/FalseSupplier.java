package app.pump.ui;

/**
 * Always yields Boolean.FALSE, through one shared instance.
 */
public final class FalseSupplier extends c0.s.c.i implements c0.s.b.a {
    public static final FalseSupplier INSTANCE = new FalseSupplier();

    public FalseSupplier() {
        super(0);
    }

    @Override
    public Object invoke() {
        return Boolean.FALSE;
    }
}
