/*
 * Stand-in for the chart's native licence core (the "core" library behind
 * com.ixvevio.core.cpp.IxveVioCoreNativeJNI: the NativeCredentials_* functions). The real library
 * and its key check can't be had. This stand-in keeps the licence check in force: it accepts no
 * key and grants no feature, so every licensed drawing path of the chart stays off.
 */
package com.ixvevio.core.cpp;

import java.util.ArrayList;
import java.util.List;

final class NativeLicenseCore {
    /** o.i.c.licensing.LicenseType ordinals. */
    private static final int LICENSE_TYPE_NO_LICENSE = 1;
    private static final int LICENSE_TYPE_INVALID_LICENSE = 6;
    /** What hasFeature answers for a feature the licence does not hold. */
    private static final int FEATURE_NOT_LICENSED = 0;

    private static final List<String> mergedKeys = new ArrayList<>();

    private NativeLicenseCore() {
    }

    static synchronized int getLicenseType() {
        return mergedKeys.isEmpty() ? LICENSE_TYPE_NO_LICENSE : LICENSE_TYPE_INVALID_LICENSE;
    }

    static int getLicenseDaysRemaining() {
        return 0;
    }

    /** No key is valid here. */
    static boolean checkLicenseValid() {
        return false;
    }

    /** Keeps the key on record; it is not accepted. */
    static synchronized boolean mergeRuntimeLicenseKey(String key) {
        if (key != null) mergedKeys.add(key);
        return false;
    }

    static int hasFeature(String feature) {
        return FEATURE_NOT_LICENSED;
    }

    static String featureNameAndroid2d() {
        return "Android2D";
    }

    static String featureNameAndroid3d() {
        return "Android3D";
    }
}
