/*
 * Closes the dialog it is attached to when its button is clicked.
 */
package com.renbevik.deltadrivetool.presentation

import android.content.DialogInterface

object UninstallDismissListener : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, id: Int) {
        dialog.dismiss()
    }
}
