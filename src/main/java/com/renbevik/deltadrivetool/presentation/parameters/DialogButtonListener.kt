package com.renbevik.deltadrivetool.presentation.parameters

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog

/** OK (0) and CANCEL (1) of the parameter detail's disconnect dialog: both close it. */
class DialogButtonListener(val button: Int, val owner: Any, val dialog: AlertDialog) : DialogInterface.OnClickListener {
    override fun onClick(d: DialogInterface?, which: Int) {
        dialog.dismiss()
    }
}
