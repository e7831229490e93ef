/*
 * Handles a click for the supported-app dialog by reading which radio button is checked in the
 * fragment's root view and opening the matching pump, elevator or gp_app screen. If the
 * LanguageActivity's split manager lists that module as installed, it first saves it as the
 * selected feature and stores its name in AppGlobals.lastMessage. It also adds the module once to
 * the saved installed-apps list and shows a toast. The dialog is dismissed after every click,
 * including one with no known button checked, which navigates nowhere.
 */
package app.ui.home

import android.os.AsyncTask
import android.view.View
import android.widget.RadioGroup
import android.widget.Toast
import androidx.navigation.fragment.NavHostFragment
import app.language.AppGlobals
import app.language.LanguageActivity
import app.model.SaveOverlayStatusTask
import com.renbevik.deltadrivetool.R
import com.renbevik.deltadrivetool.presentation.SupportedAppFragment
import androidx.appcompat.app.AlertDialog

class SupportedAppClickListener(val fragment: SupportedAppFragment, val dialog: AlertDialog) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        when {
            // Each branch repeats the radio group lookup, and rootView must be non-null or the !!
            // throws before anything is saved.
            fragment.rootView!!.findViewById<RadioGroup>(R.id.supportedAppList).checkedRadioButtonId == R.id.pump -> {
                val pumpModuleName = fragment.resources.getString(R.string.module_pump)

                if ((fragment.activity as LanguageActivity).splitManager.installedModules.contains(pumpModuleName)) {
                    AppGlobals.sharedRepository.saveSelectedFeature(pumpModuleName)

                    AppGlobals.lastMessage = pumpModuleName

                    val installedModules = AppGlobals.sharedRepository.getInstalledApps()
                    // The contains check keeps the saved list free of duplicates when the same
                    // module is chosen again.
                    if (!installedModules.contains(pumpModuleName)) {
                        installedModules.add(pumpModuleName)
                    }
                    AppGlobals.sharedRepository.saveInstalledApps(installedModules)
                    // The toast shows on every click where the module is installed, even if it was
                    // already in the saved list.
                    Toast.makeText(fragment.context, "Module Installed", Toast.LENGTH_SHORT).show()

                    // Only the pump branch also starts SaveOverlayStatusTask with true on the
                    // thread pool.
                    SaveOverlayStatusTask(true).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
                }

                // Navigation happens whether or not the module was found installed. The check
                // gates only the saved state and the toast.
                NavHostFragment.findNavController(fragment).navigate(R.id.from_support_fragment_to_pump)
            }

            fragment.rootView!!.findViewById<RadioGroup>(R.id.supportedAppList).checkedRadioButtonId == R.id.elevator -> {
                val elevatorModuleName = fragment.resources.getString(R.string.module_elevator)

                if ((fragment.activity as LanguageActivity).splitManager.installedModules.contains(elevatorModuleName)) {
                    AppGlobals.sharedRepository.saveSelectedFeature(elevatorModuleName)

                    AppGlobals.lastMessage = elevatorModuleName

                    val installedModules = AppGlobals.sharedRepository.getInstalledApps()
                    if (!installedModules.contains(elevatorModuleName)) {
                        installedModules.add(elevatorModuleName)
                    }
                    AppGlobals.sharedRepository.saveInstalledApps(installedModules)
                    Toast.makeText(fragment.context, "Module Installed", Toast.LENGTH_SHORT).show()
                }
                NavHostFragment.findNavController(fragment).navigate(R.id.from_support_fragment_to_elevator)
            }
            fragment.rootView!!.findViewById<RadioGroup>(R.id.supportedAppList).checkedRadioButtonId == R.id.gp_app ->{
                val gpModuleName = fragment.resources.getString(R.string.module_gp)

                if ((fragment.activity as LanguageActivity).splitManager.installedModules.contains(gpModuleName)) {
                    AppGlobals.sharedRepository.saveSelectedFeature(gpModuleName)

                    AppGlobals.lastMessage = gpModuleName

                    val installedModules = AppGlobals.sharedRepository.getInstalledApps()
                    if (!installedModules.contains(gpModuleName)) {
                        installedModules.add(gpModuleName)
                    }
                    AppGlobals.sharedRepository.saveInstalledApps(installedModules)
                    Toast.makeText(fragment.context, "Module Installed", Toast.LENGTH_SHORT).show()
                }
                NavHostFragment.findNavController(fragment).navigate(R.id.from_support_fragment_to_gp)

            }
        }

        dialog.dismiss()
    }
}
