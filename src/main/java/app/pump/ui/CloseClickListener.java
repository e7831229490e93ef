/*
 * Dialog button handler that only dismisses the dialog it is attached to, whichever button was
 * pressed.
 */
package app.pump.ui;

import android.content.DialogInterface;

public final class CloseClickListener implements DialogInterface.OnClickListener {
    /**
     * Holds no state, so this one instance can serve every dialog.
     */
    public static final CloseClickListener INSTANCE = new CloseClickListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
