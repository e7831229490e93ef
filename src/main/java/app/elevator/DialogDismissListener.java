package app.elevator;

import android.view.View;

import z.b.c.g;

/**
 * Calls dismiss on the held instance for any click; which view was clicked is ignored.
 */
public final class DialogDismissListener implements View.OnClickListener {

    public final g dialog;

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
    }

    public DialogDismissListener(g dialog) {
        this.dialog = dialog;
    }
}
