// Stand-in for com.microsoft.identity.client.exception.MsalException (MSAL for Android): the base of
// the sign-in errors, with the error code and message that the callers read.
package com.microsoft.identity.client.exception;

public class MsalException extends Exception {
    private final String errorCode;

    public MsalException(String errorCode, String errorMessage, Throwable cause) {
        super(errorMessage, cause);
        this.errorCode = errorCode;
    }

    @Override
    public String toString() {
        return getClass().getName() + ": " + errorCode + ": " + getMessage();
    }
}
