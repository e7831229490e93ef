/*
 * Fills one row's decrement, value and increment buttons from a parameter number, label and unit.
 */
package app.callback;

import android.widget.Button;
import android.widget.ImageButton;

public interface RowBinder {
    void bindRow(
        String paramNo,
        String label,
        String unit,
        ImageButton decBtn,
        Button valueBtn,
        ImageButton incBtn
    );
}
