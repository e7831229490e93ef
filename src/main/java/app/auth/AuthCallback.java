package app.auth;

import android.util.Log;

import java.util.Date;
import java.util.concurrent.TimeUnit;

import o.f.a.a.g;

public class AuthCallback implements o.f.a.a.f {
    public final LoginFragment fragment;

    public AuthCallback(LoginFragment fragment){
        this.fragment = fragment;
    }


    @Override
    public void c(g authenticationResult) {
        Log.d(LoginFragment.TAG, "Successfully authenticated");

        // b.j holds expiry in epoch seconds, so "1700000000" becomes 1700000000000 ms. Non-numeric
        // text throws NumberFormatException.
        String textToDisplay = "Access Token :" + authenticationResult.b.e
                + "\nScope : " + authenticationResult.b.i.split("\\s")
                + "\nExpiry : " + new Date(TimeUnit.SECONDS.toMillis(Long.parseLong(authenticationResult.b.j)))
                + "\nTenant ID : " + authenticationResult.a + "\n";

            // The result is passed to the host before the account callback is registered.
            fragment.listener.onLogin(new LoginResult(
                    authenticationResult.b.e,
                    authenticationResult.a,
                    authenticationResult.b.i.split("\\s"),
                    new Date(TimeUnit.SECONDS.toMillis(Long.parseLong(authenticationResult.b.j)))
            ));

        if (this.fragment.authService != null) {
            this.fragment.authService.a(new LoginCallback(fragment));
        }

    }

    @Override
    public void b(o.f.a.a.g0.d exception) {
        // Ignore this specific B2C error code
        if (exception.getMessage().contains("AADB2C90118")) {
            return;
        }
        Log.d(LoginFragment.TAG, "Authentication failed: " + exception.toString());

        if (exception instanceof o.f.a.a.g0.b) {
            o.f.a.a.g0.b typedException = (o.f.a.a.g0.b) exception;
        } else if (exception instanceof o.f.a.a.g0.f) {
            o.f.a.a.g0.f typedException = (o.f.a.a.g0.f) exception;
        }
    }

    @Override
    public void a() {
        Log.d(LoginFragment.TAG, "User cancelled login.");
    }
}
