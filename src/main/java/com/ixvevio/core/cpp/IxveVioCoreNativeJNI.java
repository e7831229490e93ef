package com.ixvevio.core.cpp;

/**
 * Bindings into the native core library. It must be loaded before any call, or each call throws
 * UnsatisfiedLinkError.
 */
public class IxveVioCoreNativeJNI {
    public final static native int NativeCredentials_getLicenseType();
    public final static native int NativeCredentials_getLicenseDaysRemaining();
    public final static native boolean NativeCredentials_checkLicenseValid();
    public final static native boolean NativeCredentials_mergeRuntimeLicenseKeyW(String jarg1);
    public final static native int NativeCredentials_hasFeature(String jarg2);
    public final static native String NativeCredentials_getLicenseFeatureNameAndroid2d();
    public final static native String NativeCredentials_getLicenseFeatureNameAndroid3d();
}
