/*
 * Receives the MSAL result of the interactive sign-in that SignInClickListener starts. On success
 * it passes the token, tenant, scopes and expiry to the fragment's LoginListener as a LoginResult.
 * If the fragment's sign-in client exists, it then asks that client for the current account
 * through LoginCallback. Errors and cancellation are only logged, and errors whose message
 * contains one B2C code are dropped without a log line.
 */
package app.auth;

import android.util.Log;

import java.util.Date;
import java.util.concurrent.TimeUnit;

import com.microsoft.identity.client.AuthenticationCallback;
import com.microsoft.identity.client.IAuthenticationResult;
import com.microsoft.identity.client.exception.MsalClientException;
import com.microsoft.identity.client.exception.MsalException;
import com.microsoft.identity.client.exception.MsalServiceException;

public class AuthCallback implements AuthenticationCallback {
    /**
     * Fragment whose listener and sign-in client these callbacks use.
     */
    public final LoginFragment fragment;

    public AuthCallback(LoginFragment fragment){
        this.fragment = fragment;
    }


    @Override
    public void onSuccess(IAuthenticationResult authenticationResult) {
        Log.d(LoginFragment.TAG, "Successfully authenticated");

        String textToDisplay = "Access Token :" + authenticationResult.getAccessToken()
                + "\nScope : " + authenticationResult.getScope()
                + "\nExpiry : " + authenticationResult.getExpiresOn()
                + "\nTenant ID : " + authenticationResult.getTenantId() + "\n";

            // Relies on the fragment's listener being set, which happens only when its hosting
            // activity implements LoginListener.
            fragment.listener.onLogin(new LoginResult(
                    authenticationResult.getAccessToken(),
                    authenticationResult.getTenantId(),
                    authenticationResult.getScope(),
                    authenticationResult.getExpiresOn()
            ));

        if (this.fragment.authService != null) {
            // LoginCallback logs the signed-in username, or null when no account is loaded.
            this.fragment.authService.getCurrentAccountAsync(new LoginCallback(fragment));
        }

    }

    @Override
    public void onError(MsalException exception) {
        // Ignore this specific B2C error code
        if (exception.getMessage().contains("AADB2C90118")) {
            return;
        }
        Log.d(LoginFragment.TAG, "Authentication failed: " + exception.toString());

        if (exception instanceof MsalClientException) {
            MsalClientException typedException = (MsalClientException) exception;
        } else if (exception instanceof MsalServiceException) {
            MsalServiceException typedException = (MsalServiceException) exception;
        }
    }

    @Override
    public void onCancel() {
        Log.d(LoginFragment.TAG, "User cancelled login.");
    }
}
