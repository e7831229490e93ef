/*
 * Writes a failed token request from the product loader to the Android error log under the tag
 * "error : ".
 */
package app.download.files;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class ProductErrorLogger implements Response.ErrorListener {

    /**
     * The listener has no fields, so one shared instance is enough.
     */
    public static final ProductErrorLogger INSTANCE = new ProductErrorLogger();

    @Override
    public final void onErrorResponse(VolleyError it) {

        String tag = "error : ";
        String msg = it.toString();
        Log.e(tag, msg);
    }
}
