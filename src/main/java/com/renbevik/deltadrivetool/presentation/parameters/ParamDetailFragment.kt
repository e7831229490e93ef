/*
 * Shows one drive parameter, passed in the arguments as "selParam", lets the user edit its value,
 * and handles the drive's reply to a write. onCreateView gets the activity-scoped
 * ParameterListViewModel and its own ParamDetailViewModel, then sets the keyboard type from the
 * parameter's size and min. It also installs a watcher that limits decimal digits and enables or
 * disables the Set button. onResume reloads favourites and observes AppGlobals.busyState: on
 * connect it fills the value, min and max fields and wires the buttons; on disconnect it shows a
 * dialog once. isConnected is set by that observer and cleared in onPause, and it gates
 * handleWriteResponse.
 */
package com.renbevik.deltadrivetool.presentation.parameters

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.renbevik.deltadrivetool.R
import app.language.AppGlobals
import app.data.entity.ParamItem as ParamTB
import com.renbevik.deltadrivetool.dynamicfeatures.MainActivity
import app.callback.DeviceHost
import app.callback.ScreenController
import com.renbevik.deltadrivetool.presentation.controlMode.ControlModeCustomComponent
import app.ui.adapter.AppUtils
import app.ui.parameters.FavouriteClickListener
import app.ui.parameters.ParamDetailViewModel
import app.ui.parameters.ParamDetailViewModelFactory
import app.ui.parameters.ParamListObserver
import app.ui.parameters.ParameterListViewModel
import unnamed.ParamDetailClickListener
import app.checksum.CrcFrame
import java.text.DecimalFormatSymbols
import java.util.Locale

class ParamDetailFragment : Fragment() {

    lateinit var paramDetailViewModel: ParamDetailViewModel
    lateinit var root: View
    /**
     * True only between a busyState report of true and the next onPause or false report;
     * handleWriteResponse drops replies while it is false.
     */
    var isConnected = false
    /**
     * The favourite entry whose name matches the selected parameter, or null when it is not a
     * favourite; the favourite button label follows it.
     */
    @JvmField var favouriteParam: ParamTB? = null
    private val TAG: String = ParamDetailFragment::class.java.simpleName

    /**
     * Text shown in settxt, formatted with size decimals; handleWriteResponse writes it back into
     * the field after every non-empty reply.
     */
    var displayedValue: String = ""
    var inputValue: String = ""
    /**
     * Activity-scoped, so its parameterItems list is the same instance for anything that asks this
     * activity's provider for ParameterListViewModel.
     */
    lateinit var editedLayoutViewModel: ParameterListViewModel
    /**
     * Once true, later disconnect events skip the dialog for the life of this fragment instance.
     */
    var favouriteDialogShown = false
    /**
     * Acts only when connected, when MainActivity.isRegistered is set and when mBuffer is not
     * exactly {0x21, 0x00}. A non-empty packet is read at index 1, and also at index 2 when byte 1
     * is 0x56.
     */
    fun handleWriteResponse(dataPacket: ByteArray, mBuffer: ByteArray) {
        if (isConnected && MainActivity.isRegistered && !mBuffer.contentEquals(byteArrayOf(0x21, 0x00))) {
            (activity as ScreenController).dismiss()

            if (dataPacket.isNotEmpty()) {
                // Byte 1 of 0x06 takes the success path; 0x83 and 0x86 are reported as password
                // protected and change nothing.
                if (dataPacket[1] == 0x06.toByte() || dataPacket[1] == 0x83.toByte() || dataPacket[1] == 0x86.toByte()) {
                    if (dataPacket[1] == 0x83.toByte() || dataPacket[1] == 0x86.toByte()) {
                        Toast.makeText(activity, "Password Protected", Toast.LENGTH_LONG).show()
                    } else {
                        val paramItem = paramDetailViewModel.getSelectedParam()
                        if (paramItem.defaultValue == inputValue.toDouble()) {
                            val itemToRemove =
                                editedLayoutViewModel.parameterItems.find { it.name == paramDetailViewModel.getSelectedParam().name }
                            itemToRemove?.let { editedLayoutViewModel.parameterItems.remove(it) }
                        }
                        // The accepted input becomes both the shown text and the model's
                        // addressValue.
                        displayedValue = inputValue
                        paramItem.addressValue = inputValue.toDouble()
                        Toast.makeText(activity, "Value Changed successfully", Toast.LENGTH_LONG)
                            .show()
                    }
                } else {
                    // For byte 1 of 0x56, byte 2 picks the reason: 0x01, 0x02 and 0x03 have their
                    // own messages, and any other value is reported as slave device failure. Any
                    // other byte 1 gives "Read error".
                    Toast.makeText(
                        activity,
                        if (dataPacket[1] == 0x56.toByte())
                            "Write error " +
                                    (if (dataPacket[2] == 0x01.toByte()) "due to illegal function"
                                    else if (dataPacket[2] == 0x02.toByte()) "due to illegal data address"
                                    else if (dataPacket[2] == 0x03.toByte()) "due to illegal data value"
                                    else "due to slave device failure")
                        else "Read error",
                        Toast.LENGTH_LONG
                    ).show()
                }
                // Resets the field to the last accepted value, so a rejected input is replaced on
                // screen.
                requireView().findViewById<EditText>(R.id.settxt).setText("" + displayedValue)
            } else {
                // An empty packet changes no state and only shows this message.
                Toast.makeText(context, "Unable to process the request", Toast.LENGTH_LONG)
                    .show()
            }

        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        root = inflater.inflate(R.layout.fragment_param_detail, container, false)

        editedLayoutViewModel = ViewModelProvider(requireActivity())[ParameterListViewModel::class.java]

        val app = requireActivity().application
        // requireArguments throws if the fragment has no arguments, and the cast throws if
        // "selParam" is missing or of another type.
        val selParam: ParamTB =
            requireArguments().getSerializable("selParam") as ParamTB
        paramDetailViewModel =
            ViewModelProvider(this, ParamDetailViewModelFactory(app, selParam))[ParamDetailViewModel::class.java]
        // selectedParam is assigned again from the same argument after the factory has built the
        // ViewModel.
        paramDetailViewModel.selectedParam = requireArguments().getSerializable("selParam") as ParamTB
        (activity as DeviceHost).setFileName(paramDetailViewModel.getSelectedParam().name)
        val param = paramDetailViewModel.getSelectedParam()
        // size is treated as the number of decimals, and a negative min adds the signed flag. For
        // example, size 2 with min -10 gives number, decimal and signed input, while size 0 with
        // min 0 gives plain integer input.
        root.findViewById<EditText>(R.id.settxt).inputType =
            if (param.size.toInt() == 0)
                if (param.min < 0)
                    InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_SIGNED    //sign with integer
                else
                    InputType.TYPE_CLASS_NUMBER              //unsigned with integer
            else
                if (param.min < 0)
                    InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL or InputType.TYPE_NUMBER_FLAG_SIGNED     //sign with decimal
                else
                    InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL          //unsigned with decimal

        root.findViewById<EditText>(R.id.settxt).addTextChangedListener(object : TextWatcher {
            // Holds the text from before each edit so that afterTextChanged can restore it.
            private var previousText = ""
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                previousText = s.toString()
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            @SuppressLint("SuspiciousIndentation")
            override fun afterTextChanged(s: Editable?) {
                val textString = s.toString()
                // A lone "." or "-", or blank text, disables Set so that an incomplete number
                // cannot be submitted.
                if (textString == "." || textString == "-" || textString.isBlank() || textString.isEmpty()) {
                    root.findViewById<Button>(R.id.setBtn).isEnabled = false
                    return
                }

                root.findViewById<Button>(R.id.setBtn).isEnabled = true

                if (paramDetailViewModel.getSelectedParam().size.toInt() != 0) {
                    val decimalSeparator: String =
                        DecimalFormatSymbols.getInstance(Locale.getDefault()).decimalSeparator.toString()
                    // The digits after the locale decimal separator, compared with size (the
                    // decimals): with size 2, "12.34" is kept, but "12.345" is reverted.
                    val de = textString.substringAfter(decimalSeparator, "").length
                    if (de > paramDetailViewModel.getSelectedParam().size.toInt()) {
                        // setText calls this watcher again with previousText, which passes the
                        // digit check. setSelection then moves the cursor to the end.
                        root.findViewById<EditText>(R.id.settxt).setText(previousText)
                        root.findViewById<EditText>(R.id.settxt)
                            .setSelection(root.findViewById<EditText>(R.id.settxt).length())
                    }
                }
            }
        })

        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the adapter of the list with id recyclerview when the view is torn down.
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.recyclerview)
        recyclerView.adapter = null
    }

    /**
     * Looks up views under root, so it works only after onCreateView has assigned root.
     */
    fun findCachedViewById(id: Int): View? = root.findViewById(id)

    companion object {
        // JvmStatic accessors let Java callers reach the lateinit fields. They throw
        // UninitializedPropertyAccessException if called before onCreateView.
        @JvmStatic
        fun getRootView(fragment: ParamDetailFragment): View = fragment.root

        @JvmStatic
        fun getViewModel(fragment: ParamDetailFragment): ParamDetailViewModel = fragment.paramDetailViewModel
    }

    //----------------------------------------Inner Classes------------------------------------------
    inner class SendTask(private val writeData: ByteArray, private val readData: ByteArray) : Runnable {
        /**
         * Both arrays need at least two bytes. The frame gets address 6, the first two bytes of
         * writeData as value and the first two of readData as extra, and its encodeLong output is
         * sent through the host's BLE service. The log prints the bytes as signed decimals.
         */
        override fun run() {
            Log.d(TAG, "Sending Task : " + writeData[0] + " " + writeData[1])
            val frame = CrcFrame()
            frame.address = 6
            frame.value = byteArrayOf(writeData[0], writeData[1])
            frame.extra = byteArrayOf(readData[0], readData[1])
            val message = frame.encodeLong()
            AppUtils.sendBytes(message, (activity as DeviceHost).getBleService(), TAG)
        }
    }

    override fun onPause() {
        super.onPause()
        Log.d(TAG, "onPause() -> mResume = FALSE")
        // Replies that arrive while paused are ignored. On resume, the re-registered busyState
        // observer receives LiveData's latest value, which sets the flag again.
        isConnected = false
    }

    override fun onResume() {
        super.onResume()
        Log.d(TAG, "onResume() -> mResume = TRUE")
        // Favourites are reloaded on every resume, so the button label reflects changes made while
        // the fragment was away.
        paramDetailViewModel.favouriteParamList = AppGlobals.sharedRepository.getFavouriteParams()
        favouriteParam = paramDetailViewModel.favouriteParamList.find { param -> param.name == paramDetailViewModel.getSelectedParam().name }
        (if (favouriteParam != null) root.findViewById<Button>(R.id.favouriteBtn).also {
            it.text = getString(R.string.button_unfavourite)
        } else root.findViewById<Button>(R.id.favouriteBtn).also { it.text = getString(R.string.button_favourite) })

        // viewLifecycleOwner survives pause and resume, so the old observer is removed first to
        // keep observers from stacking on each resume.
        AppGlobals.busyState.removeObservers(viewLifecycleOwner)
        AppGlobals.busyState.observe(viewLifecycleOwner, object : Observer<Boolean> {
            override fun onChanged(mConnectState: Boolean) {
                // The isAdded check skips UI work once the fragment is detached, because getString
                // and requireContext need an attached fragment.
                if (isAdded && !mConnectState) {
                    isConnected = false
                    // The context's toString decides the layout: a context containing "GPActivity"
                    // recolours expand_view (#ff0000 here, #008015 on connect); otherwise the
                    // control header is hidden, and it is hidden in both states.
                    if (context.toString().contains("GPActivity")) {
                        val layout = root.findViewById<LinearLayout>(R.id.expand_view)
                        layout.setBackgroundColor(Color.parseColor("#ff0000"))
                    } else {
                        val headerContainer: ControlModeCustomComponent =
                            root.findViewById(R.id.control_layout_param_detail)
                        headerContainer.visibility = View.GONE
                    }
                    // The dialog cannot be cancelled, and DialogButtonListener gets index 0 for OK
                    // and 1 for CANCEL.
                    if (!favouriteDialogShown) {
                        favouriteDialogShown = true
                        val alertDialog =
                            AlertDialog.Builder(requireContext(), R.style.CustomDialogTheme)
                                .create()
                        alertDialog.setTitle(getString(R.string.BLUETOOTH_TITLE))
                        alertDialog.setMessage(getString(R.string.CONNECT_DRIVE_FOR_PARAMETERS))
                        alertDialog.setCanceledOnTouchOutside(false)
                        alertDialog.setButton(
                            AlertDialog.BUTTON_POSITIVE, "OK",
                            DialogButtonListener(0, this, alertDialog)
                        )
                        alertDialog.setButton(
                            AlertDialog.BUTTON_NEGATIVE,
                            "CANCEL",
                            DialogButtonListener(1, this, alertDialog)
                        )
                        alertDialog.setCancelable(false)
                        alertDialog.show()
                    }
                } else if (isAdded && mConnectState) {
                    isConnected = true
                    if (context.toString().contains("GPActivity")) {
                        val layout = root.findViewById<LinearLayout>(R.id.expand_view)
                        layout.setBackgroundColor(Color.parseColor("#008015"))
                    } else {
                        val headerContainer: ControlModeCustomComponent =
                            root.findViewById(R.id.control_layout_param_detail)
                        headerContainer.visibility = View.GONE
                    }
                    @Suppress("NAME_SHADOWING") val paramItem =
                        paramDetailViewModel.getSelectedParam()
                    // With size 2, format is "%.2f", so an addressValue of 12.3 shows as "12.30".
                    // String.format uses the default locale, which gives the same decimal
                    // separator the watcher checks.
                    val format = "%." + paramItem.size + "f"
                    displayedValue = String.format(format, paramItem.addressValue)
                    val minVal = String.format(format, paramItem.min)
                    val maxVal = String.format(format, paramItem.max)
                    root.findViewById<EditText>(R.id.settxt).setText(displayedValue)
                    root.findViewById<TextView>(R.id.minVal).text = minVal
                    root.findViewById<TextView>(R.id.maxVal).text = maxVal

                    // A new empty list is passed to the observer on every connect, and the
                    // previous observer is removed first.
                    val paramList = ArrayList<ParamTB>()
                    paramDetailViewModel.paramLiveData.removeObservers(viewLifecycleOwner)
                    paramDetailViewModel.paramLiveData.observe(
                        viewLifecycleOwner,
                        ParamListObserver<ParamTB>(this@ParamDetailFragment, paramList)
                    )
                    // Set and Default share the same format and differ only by the index passed: 0
                    // for Set and 1 for Default.
                    root.findViewById<Button>(R.id.setBtn)
                        .setOnClickListener(ParamDetailClickListener(0, this@ParamDetailFragment, format))
                    root.findViewById<Button>(R.id.favouriteBtn)
                        .setOnClickListener(FavouriteClickListener(this@ParamDetailFragment))

                    root.findViewById<Button>(R.id.defaultBtn)
                        .setOnClickListener(ParamDetailClickListener(1, this@ParamDetailFragment, format))
                }
            }
        })
    }
}
