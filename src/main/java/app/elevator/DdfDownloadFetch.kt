/*
 * Stores the ddfDownload result on the task, and only then sets its flag.
 */
package app.elevator

import unnamed.ddfDownload

suspend fun fetchDdf(task: DdfDownloadTask) {
    task.result = ddfDownload(task.input)
    task.flag = true
}
