/*
 * A stateless dialog button handler that only dismisses the dialog it was clicked in.
 */
package app.elevator;

import android.content.DialogInterface;

public final class DismissDialogListener implements DialogInterface.OnClickListener {

    /**
     * One shared instance can serve every dialog, because the handler keeps no state.
     */
    public static final DismissDialogListener instance = new DismissDialogListener();

    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
