package com.renbevik.deltadrivetool.pumpapp

import android.content.DialogInterface

/**
 * Dialog button handler that dismisses the dialog, whichever button was pressed.
 */
object DismissDialogListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
