package adapters

import io.reactivex.functions.Consumer

/**
 * Has no state, so every download shares this one instance.
 */
object PumpDownloadResultHandler: Consumer<Int> {

    /**
     * Every value passed in is discarded.
     */
    override fun accept(t: Int?) {
        // progress values are ignored
    }

}
