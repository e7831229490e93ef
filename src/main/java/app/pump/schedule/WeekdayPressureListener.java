/*
 * Handles the confirm press of the weekday pressure dialog. It checks the typed number against a
 * limit tied to the decimal count in MainActivity.installProgress and shows it in valueView
 * rounded to that many decimals. It then writes the scaled whole number through the fragment's
 * WriteTask to the register picked by key. When the check fails nothing is written and a toast is
 * shown.
 */
package app.pump.schedule;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.renbevik.deltadrivetool.dynamicfeatures.MainActivity;

import java.util.Arrays;
import java.util.Locale;

import kotlin.text.StringsKt;
import presentation.pump_function_page.schedule_function_page.SchWeekdayFragment;
import app.download.HexConverter;


public final class WeekdayPressureListener implements DialogInterface.OnClickListener {
    public final SchWeekdayFragment fragment;
    public final TextView valueView;
    public final EditText editText;
    public final String key;

    public WeekdayPressureListener(SchWeekdayFragment fragment, EditText editText, TextView valueView, String key) {
        this.fragment = fragment;
        this.editText = editText;
        this.valueView = valueView;
        this.key = key;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        boolean dataCanPass;
        // The limit is 65535 over 10 to the power of installProgress, e.g. 655.35 at two decimals,
        // so the scaled value stays within four hex digits. An installProgress outside 0 to 3
        // rejects every input. Text that is not a number makes parseDouble throw.
        if (Double.parseDouble(this.editText.getText().toString()) <= 65535.0 && MainActivity.installProgress == 0 || Double.parseDouble(this.editText.getText().toString()) <= 6553.5 && MainActivity.installProgress == 1 || Double.parseDouble(this.editText.getText().toString()) <= 655.35 && MainActivity.installProgress == 2 || Double.parseDouble(this.editText.getText().toString()) <= 65.535 && MainActivity.installProgress == 3) {
            dataCanPass = true;
        } else {
            dataCanPass = false;
        }

        if (dataCanPass) {
            double pressureValue = Double.parseDouble(this.editText.getText().toString());
            // Locale.US gives a dot separator, which the parse below needs. The bytes sent come
            // from this rounded text, so 3.456 at two decimals is sent as 346.
            valueView.setText(String.format(Locale.US, "%." + MainActivity.installProgress + 'f', pressureValue));
            String addressKey = key;
            String key;
            // Pressure slots sit two registers apart. An unknown key is treated as the fifth slot.
            switch(addressKey) {
                case "Pressure 1":
                    key = "0x043D";
                    break;
                case "Pressure 2":
                    key = "0x043F";
                    break;
                case "Pressure 3":
                    key = "0x0441";
                    break;
                case "Pressure 4":
                    key = "0x0443";
                    break;
                default:
                    key = "0x0445";
            }

            byte[] address = HexConverter.parseAddress(key);
            // The value is scaled, rounded to int, cut to its last four hex digits and
            // zero-padded. For example, 12.5 at one decimal gives 125, then "007d".
            byte[] pressuredata = HexConverter.parseAddress("0x" + StringsKt.replace(String.format("%4s", Arrays.copyOf(new Object[]{StringsKt.trim(StringsKt.takeLast(Integer.toHexString((int) Math.round(Double.parseDouble(this.valueView.getText().toString()) * Math.pow(10.0D, MainActivity.installProgress))), 4)).toString()}, 1)), " ", "0", false));
            this.fragment.new WriteTask(address, pressuredata).run();
        } else {
            Toast.makeText(this.fragment.getContext(), "Pressure value not within expected range", Toast.LENGTH_SHORT).show();
        }
    }
}
