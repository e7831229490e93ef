/*
 * Writes a failed token request from the series loader to the Android error log under the tag
 * "error : ".
 */
package app.download.files;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class SeriesErrorLogger implements Response.ErrorListener {

    /**
     * The listener has no fields, so one shared instance is enough.
     */
    public static final SeriesErrorLogger INSTANCE = new SeriesErrorLogger();

    @Override
    public final void onErrorResponse(VolleyError it) {

        String tag = "error : ";
        String msg = it.toString();
        Log.e(tag, msg);
    }
}
