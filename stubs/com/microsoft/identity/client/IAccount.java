// Stand-in for com.microsoft.identity.client.IAccount (MSAL for Android): the signed-in account.
package com.microsoft.identity.client;

public interface IAccount {
    String getUsername();
}
