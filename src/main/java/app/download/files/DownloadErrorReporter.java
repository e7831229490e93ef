/*
 * Writes a failed catalog request from the manual loader to the Android error log, using a fixed
 * tag and the Volley error's text.
 */
package app.download.files;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class DownloadErrorReporter implements Response.ErrorListener {

    /**
     * The listener has no fields, so one shared instance can serve every request that names it.
     */
    public static final DownloadErrorReporter INSTANCE = new DownloadErrorReporter();

    @Override
    public final void onErrorResponse(VolleyError it) {

        String tag = "Err in file download ";
        String msg = it.toString();
        Log.e(tag, msg);
    }
}
