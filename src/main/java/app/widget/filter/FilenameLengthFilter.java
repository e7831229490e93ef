package app.widget.filter;

import android.text.InputFilter;

/**
 * Keeps a typed file name within what a file name on the device's storage may hold: 255
 * characters, less the 4 of the ".pdf"/".txt" extension the dialogs add. Longer input is cut off
 * as it is typed or pasted (the platform's length filter).
 */
public final class FilenameLengthFilter extends InputFilter.LengthFilter {
    public static final int MAX_LENGTH = 255 - 4;

    public FilenameLengthFilter() {
        super(MAX_LENGTH);
    }
}
