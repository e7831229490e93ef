package support.format;

/** Text helpers of the hex-address builders. */
public final class MessageBuilder {
    private MessageBuilder() {
    }

    /**
     * String.format(format, args) with every oldText replaced by newText: ("%2s", "a", " ", "0")
     * gives "0a". The other arguments are the Kotlin call's source text, ignore-case flag and
     * default mask, as the compiled callers pass them.
     */
    public static String formatAndReplace(Object[] args, int count, String format, String source,
                                          String oldText, String newText, boolean ignoreCase, int mask) {
        return String.format(format, args).replace(oldText, newText);
    }
}
