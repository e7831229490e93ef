package app.gp.fault;

import android.view.View;

import z.b.c.g;

/**
 * Closes the given dialog on click and does nothing else.
 */
public final class DismissClickListener2 implements View.OnClickListener {
    public final g dialog;

    public DismissClickListener2(g dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
    }
}
