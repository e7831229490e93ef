/*
 * Carries the access token from a successful sign-in to LoginListener.onLogin.
 */
package app.auth;

import java.util.Date;

public class LoginResult {
    public String accessToken;
    public LoginResult(String accessToken, String tenantId, String[] scope, Date expiry) {
        this.accessToken = accessToken;
    }
}
