/*
 * Wraps DdfDownload().ddf, turning any exception into an empty string.
 */
package unnamed

suspend fun ddfDownload(input: String): String {
    return try {
        DdfDownload().ddf(input)
    } catch (e: Exception) {
        ""
    }
}

const val DEFAULT_VALUE: Int = 0
