/*
 * Turns the catalog reply into one file name and passes it to RowBinder.bindRow, together with the
 * language, document type and buttons stored at construction.
 */
package app.download.files;

import android.widget.Button;
import android.widget.ImageButton;

import com.android.volley.Response;

import app.callback.RowBinder;
import kotlin.text.StringsKt;

public final class ProductResponseListener<T> implements Response.Listener {

    public final RowBinder callback;

    public final String langId;

    public final String docType;

    /**
     * The buttons are only forwarded to bindRow; nothing here reads or changes them.
     */
    public final ImageButton loadFileButton;

    public final Button viewFileButton;

    public final ImageButton deleteFileButton;

    @Override
    public void onResponse(Object response) {

        // The file name is the first entry of the returned list, without brackets and quotes
        String result = StringsKt.replace(StringsKt.replace((String) response, "[", "", false), "]", "", false);

        // For example, ["a.pdf","b.pdf"] loses its brackets, keeps the first entry "a.pdf", then
        // drops the quotes to give a.pdf. The reply [] leaves one empty entry, so bindRow gets "".
        // A comma inside a name would cut the name short.
        String firstEntry = (String) StringsKt.split(result, new String[] { "," }, false, 0).get(0);

        String fileName = StringsKt.replace(firstEntry, "\"", "", false);


        // bindRow receives the file name first, then the stored values in constructor order.
        this.callback.bindRow(fileName, langId, docType,loadFileButton, viewFileButton,deleteFileButton);

    }

    public ProductResponseListener(
            RowBinder callback,
            String langId,
            String docType,
            ImageButton loadFileButton,
            Button viewFileButton,
            ImageButton deleteFileButton
    ) {
        super();
        this.callback = callback;
        this.langId = langId;
        this.docType = docType;
        this.loadFileButton = loadFileButton;
        this.viewFileButton = viewFileButton;
        this.deleteFileButton = deleteFileButton;

    }
}
