/*
 * Looks up a file name in two chained requests on the shared queue. The public method posts a
 * form-encoded client-credentials request to the token endpoint. Its success listener cuts the
 * access token out of the reply and calls the private eight-argument overload. That overload sends
 * a GET to the catalog with the token as a bearer header. ProductResponseListener then reduces the
 * reply to a file name and hands it, with the language, document type and buttons, to
 * RowBinder.bindRow. A failure at either step is only logged, and bindRow is then not called.
 */
package app.download.files;

import android.content.Context;
import android.widget.Button;
import android.widget.ImageButton;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.callback.RowBinder;
import kotlin.text.StringsKt;
import network.queue.manual.RequestQueueSingleton;

public final class ProductFileLoader {

    /**
     * Passed to RequestQueueSingleton.getInstance each time a request is queued.
     */
    public final Context appContext;

    public final void downloadProductFile(

            String seriesIdent,
            String docType,
            String languageId,
            RowBinder callback,
            ImageButton loadFileButt,
            Button viewFileButt,
            ImageButton deleteFileButt) {

             // Method 1 is Volley's POST. The anonymous listener captures this method's
             // parameters, so they must stay effectively final.
             StringRequest tokenRequest = new StringRequest(1, "https://login.microsoftonline.com/YOUR_TENANT_ID/oauth2/Token/", new Response.Listener() {

                @Override
                public void onResponse(Object response) {
                    // Pull the access token out of the token response body
                    String token = (String) response;
                    // The body is split and indexed four times: it takes part two, then the
                    // seventh comma-separated field (index 6), then part two twice more. A reply
                    // with fewer parts throws IndexOutOfBoundsException inside the listener, and
                    // no catalog request follows.
                    List parts = StringsKt.split(token, new char[] {}, false, 0);
                    token = (String) parts.get(1);
                    parts = StringsKt.split(token, new char[] { ',' }, false, 0);
                    token = (String) parts.get(6);
                    parts = StringsKt.split(token, new char[] {}, false, 0);
                    token = (String) parts.get(1);
                    parts = StringsKt.split(token, new char[] {}, false, 0);
                    token = (String) parts.get(1);

                    // This call resolves to the private overload by its eight arguments, so the
                    // catalog request starts only after a token has been received.
                    downloadProductFile(token, seriesIdent, docType,languageId,  callback, loadFileButt, viewFileButt, deleteFileButt);
                }
            }, ProductErrorLogger.INSTANCE) {
                @Override
                public Map<String, String> getParams() {
                    // For a POST, Volley encodes these pairs as the request body, which matches
                    // the form content type below.
                    Map<String, String> params = new HashMap<>();
                    params.put("grant_type", "client_credentials");
                    params.put("client_id", "");
                    params.put("client_secret", "");
                    params.put("resource", "https://docs-api.example");
                    return params;
                }

                @Override
                public String getBodyContentType() {
                    return "application/x-www-form-urlencoded; charset=UTF-8";
                }
            };
            // Queues the token request and returns at once; all later work happens in the
            // callbacks.
            RequestQueueSingleton.getInstance(appContext).addToRequestQueue(tokenRequest);
    }

    private final void downloadProductFile(
            String token,
            String seriesIdent,
            String docType,
            String langId,
            RowBinder callback,
            ImageButton loadFileButt,
            Button viewFileButt,
            ImageButton deleteFileButt) {
        // Values are joined as given, with no URL encoding. For example, seriesIdent "S1", docType
        // "pdf" and langId "en" give "...?seriesId=S1&docType=pdf&langId=en".
        String url = "https://docs-api.example//api/SeriesCatalog/?seriesId="
                + seriesIdent + "&docType=" + docType + "&langId=" + langId;

        // These locals are filled by assignments inside the argument list below. Java evaluates
        // arguments left to right, so they are set before the listener's constructor reads them,
        // and the request and the listener get the same values.
        RowBinder callbackArg;
        String langIdArg;
        String docTypeArg;
        ImageButton loadFileButtArg;
        Button viewFileButtArg;
        // Method 0 is Volley's GET. The URL appears twice: first as requestUrl, then as the url
        // the request actually fetches.
        RequestQueueSingleton.getInstance(appContext).addToRequestQueue(new ProductAuthRequest(
                token,
                url,
                callbackArg = callback,
                langIdArg = langId,
                docTypeArg = docType,
                loadFileButtArg = loadFileButt,
                viewFileButtArg = viewFileButt,
                deleteFileButt,
                0,
                url,
                new ProductResponseListener<Object>(
                        callbackArg,
                        langIdArg,
                        docTypeArg,
                        loadFileButtArg,
                        viewFileButtArg,
                        deleteFileButt
                ),
                DownloadErrorHandler.INSTANCE));
    }

    /**
     * The context is kept for the loader's lifetime and used for both requests it queues.
     */
    public ProductFileLoader(Context appContext) {
        this.appContext = appContext;
    }
}
