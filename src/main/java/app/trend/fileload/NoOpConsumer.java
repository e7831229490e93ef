package app.trend.fileload;

/**
 * A stateless consumer shared through INSTANCE.
 */
public final class NoOpConsumer<T> implements h.b.l.b {

    public static final NoOpConsumer INSTANCE = new NoOpConsumer<>();

    @Override
    public void a(Object value) {
        // Only checks that the value is an Integer
        Integer number = (Integer) value;
    }
}
