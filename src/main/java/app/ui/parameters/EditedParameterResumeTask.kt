/*
 * Reads the fragment from the resume callback and runs its loadEditedParameters on
 * Dispatchers.Default, suspending the caller until loading finishes.
 */
package app.ui.parameters

import com.renbevik.deltadrivetool.presentation.parameters.EditedParameterFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class EditedParameterResumeTask(
    private val resumeCallback: EditedParameterFragment.ResumeCallback
) {
    suspend fun resume() {
        val fragment: EditedParameterFragment = resumeCallback.fragment

        // Switch to Dispatchers.Default
        withContext(Dispatchers.Default) {
            fragment.loadEditedParameters()
        }
    }
}
