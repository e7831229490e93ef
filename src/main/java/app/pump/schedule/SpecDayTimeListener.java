/*
 * Takes the time picked for a special-day slot, shows it as HH:MM in view, and writes it as two
 * bytes through the fragment's WriteTask to the register chosen by key.
 */
package app.pump.schedule;

import android.app.TimePickerDialog;
import android.widget.TextView;
import android.widget.TimePicker;

import java.util.Arrays;

import kotlin.text.StringsKt;
import presentation.pump_function_page.schedule_function_page.SchSpecDayFragment;
import app.download.HexConverter;

public final class SpecDayTimeListener implements TimePickerDialog.OnTimeSetListener {
    public final SchSpecDayFragment fragment;
    public final TextView view;
    public final String key;
    public SpecDayTimeListener(SchSpecDayFragment fragment, TextView view, String key) {
        this.fragment = fragment;
        this.view = view;
        this.key = key;
    }

    @Override
    public final void onTimeSet(TimePicker picker, int hourOfDay, int minute) {
        // %2s pads to two characters with a leading space, which is then swapped for a zero, so 7
        // becomes 07.
        String actualhour = StringsKt.replace(String.format("%2s", Arrays.copyOf(new Object[]{hourOfDay}, 1)), " ", "0", false);
        String actualminutes = StringsKt.replace(String.format("%2s", Arrays.copyOf(new Object[]{minute}, 1)), " ", "0", false);
        view.setText(actualhour + ':' + actualminutes);
        String key;
        // Time slots map to registers two apart. Any other key falls to the fifth register.
        switch(this.key) {
            case "Time 1":
                key = "0x045A";
                break;
            case "Time 2":
                key = "0x045C";
                break;
            case "Time 3":
                key = "0x045E";
                break;
            case "Time 4":
                key = "0x0460";
                break;
            default:
                key = "0x0462";
        }

        byte[] address = HexConverter.parseAddress(key);

        // the time is sent as the decimal number HHMM, written as two bytes
        String hexString = Integer.toHexString(Integer.parseInt(actualhour + actualminutes));
        // Pads the hex digits to four: 07:30 gives 730, which is 2da in hex, then 02da. The latest
        // time, 2359, is 937 in hex and still fits.
        String time = StringsKt.replace(String.format("%4s", Arrays.copyOf(new Object[]{StringsKt.trim(hexString).toString()}, 1)), " ", "0", false);

        // The first two hex digits form the high byte, here 0x02, and the last two form the low
        // byte, 0xda.
        int highByte = Integer.parseInt(time.substring(0, 2), 16);
        int lowByte = Integer.parseInt(time.substring(2, 4), 16);
        byte[] timeData = new byte[]{(byte)highByte, (byte)lowByte};
        this.fragment.new WriteTask(address, timeData).run();
    }
}
