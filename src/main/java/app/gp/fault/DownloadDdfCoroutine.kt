/*
 * Calls ddfDownload with the task's name and stores the result before it marks the task done.
 */
package app.gp.fault

import unnamed.ddfDownload

class DownloadDdfCoroutine(_task: DownloadDdfTask) {

    private val task = _task

    suspend operator fun invoke() {
        task.result = ddfDownload(task.name)
        task.done = true
    }
}
