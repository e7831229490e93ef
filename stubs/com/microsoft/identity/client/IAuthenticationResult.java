// Stand-in for com.microsoft.identity.client.IAuthenticationResult (MSAL for Android): what a
// successful sign-in hands to AuthenticationCallback.onSuccess.
package com.microsoft.identity.client;

import java.util.Date;

public interface IAuthenticationResult {
    String getAccessToken();

    Date getExpiresOn();

    String getTenantId();

    String[] getScope();
}
