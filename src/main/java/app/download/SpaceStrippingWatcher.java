/*
 * Removes every space character from the file-name field as the user types, so "my file" becomes
 * "myfile".
 */
package app.download;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.Objects;

import kotlin.text.StringsKt;

public final class SpaceStrippingWatcher implements TextWatcher {
    public final FileNameDialog dialog;

    @Override
    public void afterTextChanged(Editable s) {
        String newString = StringsKt.replace(s.toString(), " ", "", false);
        // setText fires this method again. The second pass finds no spaces and stops, so this
        // comparison prevents endless recursion.
        if (!s.toString().equals(newString)) {
            Objects.requireNonNull(this.dialog.inputEditText).setText(newString);
            // Moves the cursor to the end after the replaced text is set.
            Objects.requireNonNull(this.dialog.inputEditText).setSelection(newString.length());
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    public SpaceStrippingWatcher(FileNameDialog dialog) {
        this.dialog = dialog;
    }
}
