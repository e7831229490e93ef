package app.common.util.text

/** String helpers of the hex-frame builders (the events page's frequency entry). */
object StringArrayConverter {
    /**
     * Keeps the last [length] characters: a negative value's 8-digit hex ("ffffff85") fits a
     * 2-byte register as "ff85"; shorter text is left for the caller's padding.
     */
    @JvmStatic
    fun fitToLength(text: String, length: Int): String = text.takeLast(length)
}
