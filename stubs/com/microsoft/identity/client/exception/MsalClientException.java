// Stand-in for com.microsoft.identity.client.exception.MsalClientException (MSAL for Android): an
// error found on the device (here: a configuration the stand-in cannot use).
package com.microsoft.identity.client.exception;

public final class MsalClientException extends MsalException {
    public static final String INVALID_PARAMETER = "invalid_parameter";

    public MsalClientException(String errorCode, String errorMessage) {
        super(errorCode, errorMessage, null);
    }
}
