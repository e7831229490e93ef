package support.common.util.helpers

/** String helpers of the hex-frame builders. */
object StringArrayConverter {
    /**
     * Keeps the last [length] characters: a negative value's 8-digit hex ("ffffff85") fits a
     * 2-byte register as "ff85"; shorter text is left for the caller's "%4s" padding.
     */
    @JvmStatic
    fun fitLength(text: String, length: Int): String = text.takeLast(length)
}
