/*
 * Singleton click listener that dismisses the clicked dialog, ignoring which button fired.
 */
package com.renbevik.deltadrivetool.generalpurposeapp

import android.content.DialogInterface

object GpDismissDialogAltListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
