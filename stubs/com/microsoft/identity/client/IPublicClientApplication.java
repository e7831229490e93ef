// Stand-in for com.microsoft.identity.client.IPublicClientApplication (MSAL for Android): the
// members the app calls (interactive token request, creation listener).
package com.microsoft.identity.client;

import com.microsoft.identity.client.exception.MsalException;

public interface IPublicClientApplication {
    void acquireToken(AcquireTokenParameters acquireTokenParameters);

    interface ISingleAccountApplicationCreatedListener {
        void onCreated(ISingleAccountPublicClientApplication application);

        void onError(MsalException exception);
    }
}
