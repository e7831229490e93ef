// Stand-in for kotlinx-coroutines 1.5's ExperimentalCoroutineDispatcher, which the ktor 1.x client
// (io.ktor.client.utils.ClosableBlockingDispatcher, used by unnamed/DdfDownload.kt) creates and which
// later coroutines versions, the one this build runs, no longer hold. Only the members ktor calls:
// a pool of worker threads, its blocking view and close.
package kotlinx.coroutines.scheduling

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher

open class ExperimentalCoroutineDispatcher(corePoolSize: Int, maxPoolSize: Int, schedulerName: String) : CoroutineDispatcher() {
    private val pool: ExecutorService = Executors.newFixedThreadPool(maxOf(corePoolSize, 1)) { task ->
        Thread(task, schedulerName).apply { isDaemon = true }
    }

    override fun dispatch(context: CoroutineContext, block: Runnable) {
        pool.execute(block)
    }

    /** The dispatcher for blocking work: the same pool. */
    fun blocking(parallelism: Int): CoroutineDispatcher = this

    fun close() {
        pool.shutdown()
    }
}
