package app.elevator

import unnamed.ddfDownload

/**
 * result is assigned before flag is set, so flag only turns true after result holds the download
 * outcome.
 */
suspend fun ddfDownloadStep1(task: DdfDownloadStep3) {
    task.result = ddfDownload(task.input)
    task.flag = true
}
