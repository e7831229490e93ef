/*
 * Singleton click listener that dismisses the clicked dialog, ignoring which button fired.
 */
package com.renbevik.deltadrivetool.elevatorapp

import android.content.DialogInterface

object ElevatorDismissDialogAltListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
