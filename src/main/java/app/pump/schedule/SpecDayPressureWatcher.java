/*
 * Guards the pressure field of the special-day dialog as the user types. The confirm button is
 * disabled while the text is empty, blank or a lone dot. An edit that leaves more decimals than
 * MainActivity.installProgress is undone by restoring the snapshot taken before it.
 */
package app.pump.schedule;

import android.app.Dialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.renbevik.deltadrivetool.dynamicfeatures.MainActivity;

import java.text.DecimalFormatSymbols;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class SpecDayPressureWatcher implements TextWatcher {
    /**
     * Text as it stood before the latest edit, kept so that an edit with too many decimals can be
     * undone.
     */
    public String previousText;
    public final EditText editText;
    public final AlertDialog dialog;

    public SpecDayPressureWatcher(AlertDialog dialog, EditText editText) {
        previousText = "";
        this.dialog = dialog;
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
        previousText = String.valueOf(text);
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (editable == null) {
            throw new NullPointerException();
        }
        if(!Intrinsics.areEqual(String.valueOf(editable), ".") && !StringsKt.isBlank(editable) && (editable.length() == 0) == false){
            Button positiveButton = dialog.getButton(Dialog.BUTTON_POSITIVE);
            positiveButton.setEnabled(true);

            String subString = String.valueOf(editable);
            DecimalFormatSymbols symbols = DecimalFormatSymbols.getInstance(Locale.getDefault());
            // digits after the decimal separator, empty when there is none
            subString = StringsKt.substringAfter(subString, symbols.getDecimalSeparator(), "");
            // With installProgress 2, typing 1.234 leaves the part 234, which is three digits, so
            // the field goes back to 1.23.
            if (subString.length() > MainActivity.installProgress) {
                editText.setText(previousText);
                // Puts the caret after the last character so that typing continues at the end of
                // the restored text.
                editText.setSelection(editText.length());
            }
        }else{
            Button positiveButton = dialog.getButton(Dialog.BUTTON_POSITIVE);
            positiveButton.setEnabled(false);
        }
    }
}
