/*
 * A Volley string request that adds a bearer token as its Authorization header. The series loader
 * builds one for the catalog lookup. The method, URL and both listeners go straight to
 * StringRequest.
 */
package app.download.files;

import android.widget.Button;
import android.widget.ImageButton;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

import app.callback.RowBinder;

public final class SeriesAuthRequest extends StringRequest {

    public final String token;

    public final RowBinder callback;

    @Override
    public Map<String, String> getHeaders() {
        // A new map is built on each call and holds only the Authorization header. A null token
        // would yield the text "Bearer null".
        Map<String, String> headers = new HashMap<>();

        headers.put("Authorization", "Bearer " + this.token);
        return headers;
    }

    public SeriesAuthRequest(
            String token,
            String requestUrl,
            RowBinder callback,
            String langId,
            String docType,
            ImageButton loadFileButt,
            Button viewFileButt,
            ImageButton deleteFileButt,
            int method,
            String url,
            Response.Listener listener,
            Response.ErrorListener errorListener) {
        // Volley receives method, url and the two listeners. Of the other arguments, only token
        // and callback are kept.
        super(method, url, listener, errorListener);
        this.token = token;
        this.callback = callback;
    }
}
