package app.trend.fileload;

/**
 * A stateless consumer shared through INSTANCE.
 */
public final class NoOpConsumer<T> implements io.reactivex.functions.Consumer<Object> {

    public static final NoOpConsumer INSTANCE = new NoOpConsumer<>();

    @Override
    public void accept(Object value) {
        // Only checks that the value is an Integer
        Integer number = (Integer) value;
    }
}
