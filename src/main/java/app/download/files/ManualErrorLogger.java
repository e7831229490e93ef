/*
 * Writes a failed token request from the manual loader to the Android error log under the tag
 * "error : ".
 */
package app.download.files;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class ManualErrorLogger implements Response.ErrorListener {

    /**
     * The listener has no fields, so one shared instance is enough.
     */
    public static final ManualErrorLogger INSTANCE = new ManualErrorLogger();

    @Override
    public final void onErrorResponse(VolleyError it) {

        String tag = "error : ";
        String msg = it.toString();
        Log.e(tag, msg);
    }
}
