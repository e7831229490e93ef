// Stand-in for com.microsoft.identity.client.exception.MsalServiceException (MSAL for Android): an
// error answered by the sign-in service (here: the stand-in service's refusal).
package com.microsoft.identity.client.exception;

public class MsalServiceException extends MsalException {
    public static final String ACCESS_DENIED = "access_denied";

    public MsalServiceException(String errorCode, String errorMessage, Throwable cause) {
        super(errorCode, errorMessage, cause);
    }
}
