package adapters

import h.b.l.b

/**
 * Has no state, so every download shares this one instance.
 */
object ElevDownloadResultHandler: b<Int> {

    /**
     * Every value passed in is discarded.
     */
    override fun a(t: Int?) {
        // progress values are ignored
    }

}
