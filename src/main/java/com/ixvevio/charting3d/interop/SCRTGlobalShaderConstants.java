/*
 * Exposes native global shader settings. An instance only owns the native object made by its
 * no-argument constructor. The static methods read or write shared values through
 * IxveVio3DNativeJNI without any instance pointer, so they work without creating a wrapper.
 */
package com.ixvevio.charting3d.interop;

public class SCRTGlobalShaderConstants {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public SCRTGlobalShaderConstants(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(SCRTGlobalShaderConstants obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @Override
  public void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        IxveVio3DNativeJNI.delete_SCRTGlobalShaderConstants(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public SCRTGlobalShaderConstants() {
    this(IxveVio3DNativeJNI.new_SCRTGlobalShaderConstants(), true);
  }

  public static void setMaterial(TSRMaterial material) {
    IxveVio3DNativeJNI.SCRTGlobalShaderConstants_setMaterial(TSRMaterial.getCPtr(material), material);
  }

  /**
   * Flag values travel as a Java long and are handed to native code unchanged; the matching getter
   * returns whatever value is currently stored there.
   */
  public static void setSHADER_FLAG_LIGHTING(long value) {
    IxveVio3DNativeJNI.SCRTGlobalShaderConstants_SHADER_FLAG_LIGHTING_set(value);
  }

  public static long getSHADER_FLAG_LIGHTING() {
    return IxveVio3DNativeJNI.SCRTGlobalShaderConstants_SHADER_FLAG_LIGHTING_get();
  }

  public static void setSHADER_FLAG_VERTEXCOLORS(long value) {
    IxveVio3DNativeJNI.SCRTGlobalShaderConstants_SHADER_FLAG_VERTEXCOLORS_set(value);
  }

  public static long getSHADER_FLAG_VERTEXCOLORS() {
    return IxveVio3DNativeJNI.SCRTGlobalShaderConstants_SHADER_FLAG_VERTEXCOLORS_get();
  }

  public static TSRShaderConstant getDiffuseTexture() {
    long cPtr = IxveVio3DNativeJNI.SCRTGlobalShaderConstants_getDiffuseTexture();
    // Zero maps to null; otherwise the wrapper is created with ownership false.
    return (cPtr == 0) ? null : new TSRShaderConstant(cPtr, false);
  }

}
