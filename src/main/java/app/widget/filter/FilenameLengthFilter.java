package app.widget.filter;

import android.text.InputFilter;

/**
 * Keeps a typed file name within the length the file dialogs allow (the trend "save as" and
 * "load file as" names). Written from its callers: a no-argument InputFilter added to the name field.
 */
public final class FilenameLengthFilter extends InputFilter.LengthFilter {
    /** The longest file name the dialogs take. */
    public static final int MAX_LENGTH = 50;

    public FilenameLengthFilter() {
        super(MAX_LENGTH);
    }
}
