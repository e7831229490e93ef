package app.utils

/**
 * Constants shared by the documents screens.
 */
class Constants {
    companion object {
        const val TAG = "Documents"
    }
}
