package app.gp.fault;

/**
 * Has no state. invoke returns Boolean.FALSE on every call, so one shared INSTANCE is enough.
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
