// Stand-in for com.microsoft.identity.client.PublicClientApplication (MSAL for Android), with the
// sign-in service behind it. The real library resolves from Maven Central (2.0.5 fits the app's
// calls) but one of its dependencies does not, and its sign-in runs through the authority's web page
// and token endpoint, which are not reachable here. This stand-in reads the app's configuration
// (raw JSON in the library's format), and plays the service itself: a sign-in page on the device
// asks for the account, an e-mail address is signed in with a fresh token, anything else is
// refused. Nothing is sent anywhere.
package com.microsoft.identity.client;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Patterns;
import android.widget.EditText;

import com.microsoft.identity.client.exception.MsalClientException;
import com.microsoft.identity.client.exception.MsalException;
import com.microsoft.identity.client.exception.MsalServiceException;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Date;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

public class PublicClientApplication implements ISingleAccountPublicClientApplication {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final long TOKEN_LIFETIME_SECONDS = 3600;

    private final String defaultAuthority;
    private IAccount currentAccount;

    private PublicClientApplication(String defaultAuthority) {
        this.defaultAuthority = defaultAuthority;
    }

    /** Reads the configuration in configFileResourceId and answers the listener on the main thread. */
    public static void createSingleAccountPublicClientApplication(Context context, int configFileResourceId,
            IPublicClientApplication.ISingleAccountApplicationCreatedListener listener) {
        final PublicClientApplication application;
        try {
            application = new PublicClientApplication(readDefaultAuthority(context, configFileResourceId));
        } catch (MsalException e) {
            MAIN.post(() -> listener.onError(e));
            return;
        }
        MAIN.post(() -> listener.onCreated(application));
    }

    private static String readDefaultAuthority(Context context, int resourceId) throws MsalException {
        JSONObject config;
        try (InputStream in = context.getResources().openRawResource(resourceId)) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
            config = new JSONObject(bytes.toString("UTF-8"));
        } catch (Exception e) {
            throw new MsalClientException(MsalClientException.INVALID_PARAMETER, "Unreadable configuration: " + e);
        }
        for (String key : new String[]{"client_id", "redirect_uri"}) {
            if (config.optString(key).isEmpty()) {
                throw new MsalClientException(MsalClientException.INVALID_PARAMETER, key + " cannot be null or blank.");
            }
        }
        JSONArray authorities = config.optJSONArray("authorities");
        if (authorities == null || authorities.length() == 0) {
            throw new MsalClientException(MsalClientException.INVALID_PARAMETER, "No authority in the configuration.");
        }
        String chosen = authorities.optJSONObject(0).optString("authority_url");
        int defaults = 0;
        for (int i = 0; i < authorities.length(); i++) {
            if (authorities.optJSONObject(i).optBoolean("default")) {
                defaults++;
                chosen = authorities.optJSONObject(i).optString("authority_url");
            }
        }
        if (authorities.length() > 1 && defaults != 1) {
            throw new MsalClientException(MsalClientException.INVALID_PARAMETER,
                    "Exactly one authority in the configuration must be marked as default.");
        }
        return chosen;
    }

    /** The sign-in page: asks for the account, then signs it in or refuses it. */
    @Override
    public void acquireToken(AcquireTokenParameters parameters) {
        final String authority = parameters.authority != null ? parameters.authority : defaultAuthority;
        final EditText account = new EditText(parameters.activity);
        account.setHint("Email address");
        new AlertDialog.Builder(parameters.activity)
                .setTitle(authority)
                .setView(account)
                .setPositiveButton("Sign in", (dialog, which) ->
                        answer(account.getText().toString().trim(), authority, parameters))
                .setNegativeButton("Cancel", (dialog, which) -> parameters.callback.onCancel())
                .setOnCancelListener(dialog -> parameters.callback.onCancel())
                .show();
    }

    private void answer(String username, String authority, AcquireTokenParameters parameters) {
        if (!Patterns.EMAIL_ADDRESS.matcher(username).matches()) {
            parameters.callback.onError(new MsalServiceException(MsalServiceException.ACCESS_DENIED,
                    "The sign-in service refused the account '" + username + "'.", null));
            return;
        }
        currentAccount = () -> username;
        final String accessToken = UUID.randomUUID().toString();
        final Date expiresOn = new Date(System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(TOKEN_LIFETIME_SECONDS));
        final String[] scopes = parameters.scopes.toArray(new String[0]);
        parameters.callback.onSuccess(new IAuthenticationResult() {
            public String getAccessToken() { return accessToken; }
            public Date getExpiresOn() { return expiresOn; }
            public String getTenantId() { return tenantOf(authority); }
            public String[] getScope() { return scopes; }
        });
    }

    /** B2C authorities read https://host/tfp/TENANT/POLICY/; others https://host/TENANT/. */
    private static String tenantOf(String authority) {
        String[] parts = authority.replaceFirst("^https?://[^/]+/", "").split("/");
        return parts[0].equals("tfp") && parts.length > 1 ? parts[1] : parts[0];
    }

    @Override
    public void getCurrentAccountAsync(CurrentAccountCallback callback) {
        final IAccount account = currentAccount;
        MAIN.post(() -> callback.onAccountLoaded(account));
    }
}
