package app.pump.ui

import unnamed.ddfDownload

// Stores the downloaded DDF response and marks the download as finished
suspend fun DownloadDdfObserveStep.fetchDdf() {
    ddfResponse = ddfDownload(inputUrl)
    // Set only after ddfDownload returns; if it throws, the flag is left unchanged.
    isDdfDownloaded = true
}
