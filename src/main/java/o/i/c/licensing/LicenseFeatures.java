/*
 * Exposes native license feature names and checks a feature through the native core, whose library
 * is loaded once in the static block.
 */
package o.i.c.licensing;

import com.ixvevio.core.cpp.IxveVioCoreNativeJNI;

import app.watermark.NativeLibraries;

public abstract class LicenseFeatures {
   static {
      // This must run before the static fields below, which call into that library.
      NativeLibraries.loadLibrary("core");
   }
   public static final String android2dFeature = IxveVioCoreNativeJNI.NativeCredentials_getLicenseFeatureNameAndroid2d();
   public static final String android3dFeature = IxveVioCoreNativeJNI.NativeCredentials_getLicenseFeatureNameAndroid3d();

   public final boolean hasFeature(String feature) {
      int result = IxveVioCoreNativeJNI.NativeCredentials_hasFeature(feature);
      return result == 32 || result == 2;
   }
}
