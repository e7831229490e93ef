// Stand-in for com.microsoft.identity.client.Prompt (MSAL for Android): how the sign-in page asks.
package com.microsoft.identity.client;

public enum Prompt {
    SELECT_ACCOUNT, LOGIN, CONSENT, WHEN_REQUIRED
}
