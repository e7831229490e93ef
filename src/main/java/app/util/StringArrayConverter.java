package app.util;

/**
 * String helpers of the pages that encode a register value: the hex text of a value cut to its
 * last n digits (the low 16 bits for n = 4) before it is padded to four digits. One class for the
 * names the callers use (leftPad, takeLast, fitLength, fitToLength).
 */
public final class StringArrayConverter {
  private StringArrayConverter() {
  }

  /** The last n characters of text (all of it when shorter). */
  public static String takeLast(String text, int n) {
    return text.length() <= n ? text : text.substring(text.length() - n);
  }

  public static String leftPad(String text, int n) {
    return takeLast(text, n);
  }

  public static String fitLength(String text, int n) {
    return takeLast(text, n);
  }

  public static String fitToLength(String text, int n) {
    return takeLast(text, n);
  }
}
