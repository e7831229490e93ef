package presentation.pump_function_page.schedule_function_page

import android.app.TimePickerDialog
import android.content.DialogInterface
import android.os.Bundle
import android.text.InputType
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import app.callback.DeviceHost
import app.checksum.CrcFrame
import app.language.AppGlobals
import app.ui.adapter.AppUtils
import com.renbevik.deltadrivetool.dynamicfeatures.MainActivity
import kotlin.math.pow

/**
 * What the schedule pages share: rows of time and pressure slots (each row tagged with its slot
 * key, its value view with the key + " value"), the slots' reads (0x03) when a drive is connected,
 * the write frame (0x06) and the connect dialog shown while no drive is connected.
 */
abstract class SchedulePage : Fragment() {
    var dialogShowing = false
    private val tag = javaClass.simpleName
    private lateinit var connectStateObserver: Observer<Boolean>

    /** The page's slot keys: "Time N" rows open a time picker, "Pressure N" rows a value dialog. */
    abstract val keys: List<String>
    abstract fun onTimeRow(row: TextView, key: String)
    abstract fun onPressureRow(row: TextView, key: String)
    abstract fun connectDialogButtons(dialog: AlertDialog)
    abstract val connectMessage: String
    /** The slots' registers, in the order of [keys]. */
    open val addresses: List<Int> = emptyList()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val rows = LinearLayout(requireContext()).apply { orientation = LinearLayout.VERTICAL; setPadding(32, 32, 32, 32) }
        for (key in keys) {
            val row = LinearLayout(requireContext()).apply { tag = key; setPadding(0, 24, 0, 24) }
            row.addView(TextView(requireContext()).apply { text = key }, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
            val value = TextView(requireContext()).apply { tag = "$key value"; text = "-" }
            row.addView(value)
            row.setOnClickListener { if (key.startsWith("Time")) onTimeRow(value, key) else onPressureRow(value, key) }
            rows.addView(row)
        }
        return ScrollView(requireContext()).apply { addView(rows) }
    }

    fun showTimePicker(listener: TimePickerDialog.OnTimeSetListener) =
        TimePickerDialog(requireContext(), listener, 0, 0, true).show()

    /** The pressure dialog: OK stays off until the watcher accepts the text. */
    fun showPressureDialog(key: String, positive: (EditText, AlertDialog) -> DialogInterface.OnClickListener,
                           dismiss: (AlertDialog) -> DialogInterface.OnClickListener, watcher: (AlertDialog, EditText) -> TextWatcher) {
        val editText = EditText(requireContext()).apply { inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL }
        val dialog = AlertDialog.Builder(requireContext()).setTitle(key).setView(editText).create()
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", positive(editText, dialog))
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "CANCEL", dismiss(dialog))
        dialog.show()
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled = false
        editText.addTextChangedListener(watcher(dialog, editText))
    }

    override fun onResume() {
        super.onResume()
        if (::connectStateObserver.isInitialized) AppGlobals.busyState.removeObserver(connectStateObserver)
        connectStateObserver = Observer { connected ->
            if (isAdded && !connected && !dialogShowing) {
                dialogShowing = true
                val dialog = AlertDialog.Builder(requireContext(), com.renbevik.deltadrivetool.R.style.CustomDialogTheme).create()
                dialog.setTitle(getString(com.renbevik.deltadrivetool.R.string.BLUETOOTH_TITLE))
                dialog.setMessage(connectMessage)
                dialog.setCanceledOnTouchOutside(false)
                connectDialogButtons(dialog)
                dialog.setCancelable(false)
                dialog.show()
            } else if (isAdded && connected) {
                for (address in addresses) ReadTask(byteArrayOf((address shr 8).toByte(), address.toByte())).run()
            }
        }
        AppGlobals.busyState.observe(viewLifecycleOwner, connectStateObserver)
    }

    /**
     * A slot's reply (the host hands it over by this page's tag): a time row shows the register's
     * HHMM as HH:MM, a pressure row the value with MainActivity.installProgress decimals.
     */
    fun handleResponse(data: ByteArray, address: ByteArray) {
        val index = addresses.indexOf((address[0].toInt() and 0xFF) shl 8 or (address[1].toInt() and 0xFF))
        if (!isAdded || index < 0 || data.size < 5 || data[1] != 0x03.toByte()) return
        val value = (data[3].toInt() and 0xFF) shl 8 or (data[4].toInt() and 0xFF)
        val key = keys[index]
        requireView().findViewWithTag<TextView>("$key value").text = if (key.startsWith("Time")) String.format("%02d:%02d", value / 100, value % 100)
            else String.format("%." + MainActivity.installProgress + "f", value / 10.0.pow(MainActivity.installProgress))
    }

    /** Reads one slot register (0x03). */
    inner class ReadTask(private val address: ByteArray) : Runnable {
        override fun run() {
            val frame = CrcFrame()
            frame.address = 0x03
            frame.value = byteArrayOf(address[0], address[1])
            frame.extra = byteArrayOf(0x00, 0x01)
            AppUtils.sendBytes(frame.encodeLong(), (activity as DeviceHost).bleService, tag)
        }
    }

    /** Writes one slot register (0x06). */
    inner class WriteTask(private val address: ByteArray, private val value: ByteArray) : Runnable {
        override fun run() {
            Log.d(tag, "Sending Task : " + address[0] + " " + address[1])
            val frame = CrcFrame()
            frame.address = 0x06
            frame.value = byteArrayOf(address[0], address[1])
            frame.extra = byteArrayOf(value[0], value[1])
            AppUtils.sendBytes(frame.encodeLong(), (activity as DeviceHost).bleService, tag)
        }
    }
}
