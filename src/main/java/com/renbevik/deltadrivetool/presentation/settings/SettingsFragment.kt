/*
 * Lists settings entries whose set depends on the host activity, and routes taps either to
 * navigation actions or to a factory-reset confirmation. onCreateView inflates the layout.
 * onActivityCreated then chooses the entries, binds an ArrayAdapter and handles clicks by
 * position. Navigation action ids are resolved by name with getIdentifier in the package that
 * DeviceHost.resourcePackage returns. A confirmed reset builds a CrcFrame in SendCommandTask and
 * sends it through the host's bleService.
 */
package com.renbevik.deltadrivetool.presentation.settings

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.renbevik.deltadrivetool.R
import app.ui.adapter.AppUtils
import app.callback.DeviceHost
import app.callback.ScreenController
import app.checksum.CrcFrame

class SettingsFragment : Fragment() {
    private val TAG = SettingsFragment::class.java!!.simpleName

    private lateinit var data : ArrayList<String>

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Display setting settings for elevator drive
        if (this@SettingsFragment.context.toString().contains("ElevatorActivity")) {
            // Elevator hosts get only two entries and other non-pump hosts get three. Only pump
            // hosts show the fourth entry, so only they can reach the factory reset at position 3.
            data = arrayListOf(getString(R.string.USER_SETTINGS), getString(R.string.APP_SETTINGS))
        }
        // Display setting settings for pump drive
        else if (this@SettingsFragment.context.toString().contains("PumpActivity")) {
            data = arrayListOf(getString(R.string.USER_SETTINGS), getString(R.string.APP_SETTINGS), getString(R.string.LANGUAGE_SETTING), getString(R.string.FACTORY_SETTINGS))
        }
        // Display setting settings for other drives
        else {
            data = arrayListOf(getString(R.string.USER_SETTINGS), getString(R.string.APP_SETTINGS), getString(R.string.LANGUAGE_SETTING))
        }

        val settingsAdapter = ArrayAdapter<String>(this@SettingsFragment.requireContext(), android.R.layout.simple_list_item_1, data)
        val settingsList = requireView().findViewById<ListView>(R.id.setting_list)
        settingsList.adapter = settingsAdapter

        settingsList.onItemClickListener = object : AdapterView.OnItemClickListener {
            override fun onItemClick (adapterView: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // position indexes into data, so the order of the strings in each list must match
                // these branches.
                when (position) {
                    // Action ids are resolved by name at runtime rather than through R.id, using
                    // the host's resource package.
                    0 -> NavHostFragment.findNavController(this@SettingsFragment).navigate(resources.getIdentifier("from_settings_to_user_settings", "id",
                        (activity as DeviceHost).resourcePackage), null)
                    1 -> NavHostFragment.findNavController(this@SettingsFragment).navigate(resources.getIdentifier("from_settings_to_app_settings", "id",
                        (activity as DeviceHost).resourcePackage), null)
                    2 -> NavHostFragment.findNavController(this@SettingsFragment).navigate(resources.getIdentifier("from_settings_to_language_settings", "id",
                        (activity as DeviceHost).resourcePackage), null)
                    3 -> {
                        // Create a dialog
                        val builder = AlertDialog.Builder(this@SettingsFragment.requireContext(), R.style.CustomDialogTheme)
                        builder.setTitle(getString(R.string.FACTORY_SETTINGS))
                        builder.setMessage("Would you like to reset the drive to its default?")

                        // Add Yes and No buttons
                        builder.setPositiveButton("Yes") { dialog, _ ->
                            val command = byteArrayOf(0x00.toByte(), 0x02.toByte())
                            // The command and argument are two bytes each, and SendCommandTask
                            // copies them into the frame in order.
                            val argument = byteArrayOf(0x00.toByte(), 0x0A.toByte())
                            (activity as ScreenController).showMessage("Resetting the drive...", null)
                            // run() is called directly, so the frame is built and handed off
                            // synchronously on the calling thread before the dialog closes.
                            SendCommandTask(command, argument).run()
                            dialog.dismiss()
                        }
                        builder.setNegativeButton("No") { dialog, _ -> dialog.dismiss() }

                        // Create and show the dialog
                        builder.create().show()
                    }
                }
            }
        }
    }

    override fun onCreateView (
        layoutInflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return layoutInflater.inflate(R.layout.fragment_settings, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Wraps one two-byte command and one two-byte argument. It is an inner class so it can reach
     * the fragment's activity and TAG.
     */
    inner class SendCommandTask(private val command: ByteArray, private val argument: ByteArray) : Runnable {

        override fun run() {

            // Bytes are concatenated as signed decimal numbers, so 0x0A appears in the log as 10.
            Log.d(TAG, "Sending Task : " + command[0] + " " + command[1])

            val frame = CrcFrame()
            frame.address = 6.toByte()
            frame.value = byteArrayOf(command[0], command[1])
            frame.extra = byteArrayOf(argument[0], argument[1])
            // The bytes returned by encodeLong are what gets transmitted.
            val data = frame.encodeLong()

            // The frame goes out through the bleService of the host activity, which must implement
            // DeviceHost.
            AppUtils.sendBytes(data, (activity as DeviceHost).bleService, TAG)
        }
    }
}
