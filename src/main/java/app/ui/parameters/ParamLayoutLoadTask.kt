/*
 * Suspends while the fragment's requestParameterDesc runs on Dispatchers.Default, keeping that
 * request off the calling thread.
 */
package app.ui.parameters

import com.renbevik.deltadrivetool.presentation.parameters.ParamLayoutFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ParamLayoutLoadTask(
    private val resumeCallback: ParamLayoutFragment
) {
    suspend fun load() {
        val fragment: ParamLayoutFragment = resumeCallback

        // Switch to Dispatchers.Default
        withContext(Dispatchers.Default) {
            fragment.requestParameterDesc()
        }
    }
}
