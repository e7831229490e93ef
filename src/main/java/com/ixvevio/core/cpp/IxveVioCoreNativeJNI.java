/*
 * Exposes license queries as static methods with a NativeCredentials_ prefix, each passing its
 * argument and result through unchanged with nothing cached, so every call reaches the core again.
 * The 3D render surface calls checkLicenseValid once, at construction.
 */
package com.ixvevio.core.cpp;

/**
 * Bindings into the core library: NativeLicenseCore answers every call.
 */
public class IxveVioCoreNativeJNI {
    public final static int NativeCredentials_getLicenseType() { return NativeLicenseCore.getLicenseType(); }
    public final static int NativeCredentials_getLicenseDaysRemaining() { return NativeLicenseCore.getLicenseDaysRemaining(); }
    public final static boolean NativeCredentials_checkLicenseValid() { return NativeLicenseCore.checkLicenseValid(); }
    public final static boolean NativeCredentials_mergeRuntimeLicenseKeyW(String jarg1) { return NativeLicenseCore.mergeRuntimeLicenseKey(jarg1); }
    /**
     * Returns an int, not a boolean, exactly as the core gives it.
     */
    public final static int NativeCredentials_hasFeature(String jarg2) { return NativeLicenseCore.hasFeature(jarg2); }
    public final static String NativeCredentials_getLicenseFeatureNameAndroid2d() { return NativeLicenseCore.featureNameAndroid2d(); }
    public final static String NativeCredentials_getLicenseFeatureNameAndroid3d() { return NativeLicenseCore.featureNameAndroid3d(); }
}
