package app.auth;

import android.util.Log;

import com.microsoft.identity.client.IAccount;
import com.microsoft.identity.client.ISingleAccountPublicClientApplication;

/**
 * Keeps the fragment reference; told the account that is signed in after a successful sign-in.
 */
public class LoginCallback implements ISingleAccountPublicClientApplication.CurrentAccountCallback {
    public final LoginFragment fragment;

    public LoginCallback(LoginFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onAccountLoaded(IAccount activeAccount) {
        Log.d(LoginFragment.TAG, "Signed in as " + (activeAccount == null ? null : activeAccount.getUsername()));
    }
}
