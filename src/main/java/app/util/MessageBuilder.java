package app.util;

/**
 * String building helpers shared by the models' toString methods and the file tasks.
 */
public final class MessageBuilder {
    private MessageBuilder() {
    }

    public static StringBuilder builderOf(String start) {
        return new StringBuilder(start);
    }

    public static StringBuilder newBuilder(String start) {
        return new StringBuilder(start);
    }

    public static StringBuilder newBuilderWith(String start, String separator) {
        return new StringBuilder(start).append(separator);
    }

    public static String appendAndBuild(StringBuilder builder, Object value, String end) {
        return builder.append(value).append(end).toString();
    }
}
