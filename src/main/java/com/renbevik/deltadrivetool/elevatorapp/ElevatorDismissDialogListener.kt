/*
 * Singleton click listener that dismisses the dialog it fires on, for any button.
 */
package com.renbevik.deltadrivetool.elevatorapp

import android.content.DialogInterface

object ElevatorDismissDialogListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
