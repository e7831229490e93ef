/*
 * Dialog that asks for a name, prefilled with the application's device name and limited by
 * FilenameLengthFilter. dataBuilder comes only through the constructor, so an instance the
 * framework recreates has none and closes itself in onCreate. onCreateDialog inflates the layout
 * and stores its views in the lateinit fields. Once the dialog is shown, both buttons are handled
 * by UserKeyClickListener, with code 0 for OK and 1 for Cancel.
 */
package app.trend.fileload

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import app.widget.filter.FilenameLengthFilter
import com.renbevik.deltadrivetool.R
import com.renbevik.deltadrivetool.dynamicfeatures.MyApplication
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import java.io.File

class UserKeyDialogFragment(var dataBuilder: StringBuilder? = null) : DialogFragment() {
    lateinit var passwordLayout: TextInputLayout
    lateinit var keyInput: TextInputEditText
    lateinit var dialogView: View

    lateinit var keyFile: File
    lateinit var keyValue: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A dialog the framework recreates has no log to save, so it closes.
        if (dataBuilder == null) dismissAllowingStateLoss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        dialogView = LayoutInflater.from(context)
            .inflate(R.layout.dialog_user_key, null, false)
        passwordLayout = dialogView.findViewById(R.id.layout_password)
        keyInput = dialogView.findViewById(R.id.editText)

        keyInput.setText((requireActivity().applicationContext as MyApplication).deviceName.toString())
        // Appending with += keeps any filters already on the field instead of replacing them.
        keyInput.filters += FilenameLengthFilter()
        keyInput.setSelectAllOnFocus(true)

        val builder = AlertDialog.Builder(requireContext(), R.style.CustomDialogTheme)
        builder.setView(dialogView)
        builder.setTitle(R.string.loadFileAs)
        // Null listeners still make the builder create both buttons, which getButton needs once
        // the dialog is shown.
        builder.setPositiveButton(R.string.ok, null)
        builder.setNegativeButton(R.string.CANCEL, null)
        val dialog = builder.create()
        dialog.setCancelable(true)
        // Back still cancels the dialog, but a tap outside it does not, so the typed name is not
        // lost by accident.
        dialog.setCanceledOnTouchOutside(false)

        // Buttons get their own listeners so a click does not always dismiss the dialog
        dialog.setOnShowListener {
            val positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
            val negativeButton = dialog.getButton(AlertDialog.BUTTON_NEGATIVE)

            positiveButton.setOnClickListener(UserKeyClickListener(0, this))
            negativeButton.setOnClickListener(UserKeyClickListener(1, this))
        }
        this.keyInput.requestFocus()
        val window = dialog.window
        // The keyboard opens with the dialog, so the prefilled name can be edited at once.
        window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
        return dialog
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
