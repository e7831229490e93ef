/*
 * Validates the typed file name when the positive button of FileNameDialog is pressed. It shows an
 * error on the input layout if the name fails, and otherwise saves the file and closes the dialog.
 */
package app.download;

import android.text.TextUtils;
import android.view.View;

import com.renbevik.deltadrivetool.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.regex.Pattern;

import kotlin.text.StringsKt;

public final class SaveClickListener implements View.OnClickListener {
    public final FileNameDialog dialog;

    @Override
    public final void onClick(View it) {
        // Stays true only on the matching-name branch; both error branches clear it so the dialog
        // stays open.
        boolean isValid = true;
        TextInputLayout inputLayout = this.dialog.inputLayout;
        if (inputLayout == null) {
            throw new NullPointerException();
        } else {

            TextInputEditText inputEditText = this.dialog.inputEditText;
            if (inputEditText == null) {
                throw new NullPointerException();
            } else {
                if (TextUtils.isEmpty(inputEditText.getText())) {
                    isValid = false;
                    inputLayout.setErrorEnabled(true);
                    inputLayout.setError(this.dialog.getString(R.string.empty_filename));
                } else if (Pattern.compile("^[A-Za-z0-9\\-._]*$").matcher(String.valueOf(inputEditText.getText())).matches()) {
                    inputLayout.setErrorEnabled(false);
                    // The suffix check ignores case, so "LOG.TXT" is saved as typed and "log"
                    // becomes "log.txt".
                    if (StringsKt.endsWith(String.valueOf(inputEditText.getText()), ".txt", true)) {
                        this.dialog.fileList.saveImportedFile(String.valueOf(inputEditText.getText()), "", this.dialog.fileUri);
                    } else {
                        this.dialog.fileList.saveImportedFile(inputEditText.getText() + ".txt", "", this.dialog.fileUri);
                    }
                } else {
                    isValid = false;
                    inputLayout.setErrorEnabled(true);
                    inputLayout.setError("Only alphabets, numbers and special characters . [Dot] , - [ Hyphen], _ [Underscore] allowed");
                }
                if (isValid) {
                    // A click closes the dialog only here, since the button's own listener
                    // replaced AlertDialog's automatic one.
                    this.dialog.dismiss();
                }
            }
        }
    }

    public SaveClickListener(FileNameDialog dialog) {
        this.dialog = dialog;
    }
}
