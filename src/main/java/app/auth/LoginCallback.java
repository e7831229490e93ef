package app.auth;

import o.f.a.a.n;

/**
 * Keeps the fragment reference; declares no methods of its own.
 */
public class LoginCallback implements n.c {
    public final LoginFragment fragment;

    public LoginCallback(LoginFragment fragment){
        this.fragment = fragment;
    }
}
