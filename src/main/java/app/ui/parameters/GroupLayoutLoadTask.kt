/*
 * Shows the GET_GROUPS message through the activity, which must be a ScreenController, on the
 * calling thread. It then runs the fragment's groupLayoutLoadTask on Dispatchers.Default and
 * suspends until that returns.
 */
package app.ui.parameters

import com.renbevik.deltadrivetool.R
import app.callback.ScreenController
import com.renbevik.deltadrivetool.presentation.parameters.GroupLayoutFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GroupLayoutLoadTask(
    private val resumeCallback: GroupLayoutFragment
) {
    suspend fun load() {
        val fragment: GroupLayoutFragment = resumeCallback
        (fragment.activity as ScreenController).showMessage(fragment.getString(R.string.GET_GROUPS), null)
        // Switch to Dispatchers.Default
        withContext(Dispatchers.Default) {
            fragment.groupLayoutLoadTask(fragment)
        }
    }
}
