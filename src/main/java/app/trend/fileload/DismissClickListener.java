/*
 * Stateless button handler that dismisses its dialog for any button; INSTANCE is the shared copy
 * used for all dialogs.
 */
package app.trend.fileload;

import android.content.DialogInterface;

public final class DismissClickListener implements DialogInterface.OnClickListener {

    public static final DismissClickListener INSTANCE = new DismissClickListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
