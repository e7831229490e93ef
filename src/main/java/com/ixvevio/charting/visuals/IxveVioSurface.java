package com.ixvevio.charting.visuals;

/**
 * The chart surface. MyApplication hands it the runtime licence key at start; the chart's
 * licence check reads it.
 */
public class IxveVioSurface {
    public static volatile String runtimeLicenseKey;

    public static void setRuntimeLicenseKey(String key) {
        runtimeLicenseKey = key;
    }
}
