/*
 * Handles the load dialog's positive button. An empty name shows an error and keeps the dialog
 * open. Otherwise it picks a final file name, passes it with an empty second argument and the
 * picked URI to the trend fragment's saveTrendFile, then dismisses. It reads the dialog's fields
 * directly, so it must be attached only after onCreateDialog has set them.
 */
package app.trend.fileload;

import android.text.TextUtils;
import android.view.View;

import com.renbevik.deltadrivetool.R;
import com.renbevik.deltadrivetool.presentation.trend.views.TrendLoadFragment;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import kotlin.jvm.internal.Intrinsics;

public final class LoadFileClickListener implements View.OnClickListener {

    public final LoadFileDialog dialog;

    public LoadFileClickListener(LoadFileDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        TextInputLayout layout = dialog.filenameLayout;
        String path = null;
        // Null here means the dialog's views were never built.
        if (layout == null) {
            Intrinsics.throwNpe();
            throw null;
        }

        TextInputEditText input = dialog.filenameInput;
        if (input == null) {
            Intrinsics.throwNpe();
            throw null;
        }

        boolean dismiss;
        // Error text stays on the layout until a non-empty name is submitted; the dialog stays
        // open.
        if (TextUtils.isEmpty(input.getText())) {
            layout.setErrorEnabled(true);
            layout.setError(this.dialog.getString(R.string.empty_filename));
            dismiss = false;
        } else {
            layout.setErrorEnabled(false);
            TrendLoadFragment fragment;
            StringBuilder name;
            // The test ignores case: a typed "log.TXT" is used exactly as typed.
            if (kotlin.text.StringsKt.endsWith(String.valueOf(input.getText()), ".txt", true)) {
                fragment = this.dialog.trendFragment;
                String fileName = String.valueOf(input.getText());
                fragment.saveTrendFile(fileName, "", dialog.fileUri);
            } else {
                // A null URI leaves path null, and String.valueOf turns it into "null", which
                // matches no extension below, so such a name gets ".txt".
                if (dialog.fileUri != null) {
                    path = dialog.fileUri.getPath();
                }

                // Keep the extension of the picked file
                if (kotlin.text.StringsKt.endsWith(String.valueOf(path), ".doc", true)) {
                    fragment = dialog.trendFragment;
                    name = new StringBuilder();
                    name.append(String.valueOf(input.getText())).append(".doc");
                    fragment.saveTrendFile(name.toString(), "", dialog.fileUri);
                } else if (kotlin.text.StringsKt.endsWith(String.valueOf(path), ".docx", true)) {
                    fragment = dialog.trendFragment;
                    name = new StringBuilder();
                    name.append(String.valueOf(input.getText())).append(".docx");
                    fragment.saveTrendFile(name.toString(), "", dialog.fileUri);
                } else {
                    if (kotlin.text.StringsKt.endsWith(String.valueOf(path), ".html", true)) {
                        fragment = dialog.trendFragment;
                        name = new StringBuilder();
                        name.append(input.getText()).append(".html");
                        fragment.saveTrendFile(name.toString(), "", dialog.fileUri);
                    } else {
                        // Any other or missing extension falls back to ".txt".
                        fragment = dialog.trendFragment;
                        name = new StringBuilder();
                        name.append(String.valueOf(input.getText())).append(".txt");
                        fragment.saveTrendFile(name.toString(), "", dialog.fileUri);
                    }
                }
            }

            // The dialog closes only after saveTrendFile has returned.
            dismiss = true;
        }

        if (dismiss) {
            this.dialog.dismiss();
        }
    }
}
