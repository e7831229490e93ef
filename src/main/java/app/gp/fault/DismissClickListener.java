/*
 * Dialog button handler that only dismisses the dialog; it keeps no state, so the shared INSTANCE
 * can be reused.
 */
package app.gp.fault;

import android.content.DialogInterface;

public final class DismissClickListener implements DialogInterface.OnClickListener {

    public static final DismissClickListener INSTANCE = new DismissClickListener();

    public DismissClickListener() {
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
