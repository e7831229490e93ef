package app.elevator;

// Always answers false.
public final class FalseProvider implements z.r.w.c.b {

    /**
     * The fallback is never stored or called; a() never consults it.
     */
    public FalseProvider(c0.s.b.a fallback) {
    }

    @Override
    public final boolean a() {
        Boolean bool = Boolean.FALSE;
        return bool;
    }
}
