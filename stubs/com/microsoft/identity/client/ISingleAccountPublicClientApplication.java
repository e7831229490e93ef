// Stand-in for com.microsoft.identity.client.ISingleAccountPublicClientApplication (MSAL for
// Android): a client that keeps one signed-in account.
package com.microsoft.identity.client;

public interface ISingleAccountPublicClientApplication extends IPublicClientApplication {
    void getCurrentAccountAsync(CurrentAccountCallback callback);

    interface CurrentAccountCallback {
        void onAccountLoaded(IAccount activeAccount);
    }
}
