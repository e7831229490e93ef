/*
 * Keeps one native address in a long field.
 */
package com.ixvevio.charting3d.interop;

public class SWIGTYPE_p_a_6__TSRPlane  {
  private transient long nativePtr;

  public SWIGTYPE_p_a_6__TSRPlane(long nativePtr, boolean ignore) {
    this.nativePtr = nativePtr;
  }

  public SWIGTYPE_p_a_6__TSRPlane() {
    this.nativePtr = 0;
  }

  /**
   * Returns 0 for null, the same as a no-argument instance.
   */
  public static long getCPtr(SWIGTYPE_p_a_6__TSRPlane obj) {
    return (obj == null) ? 0 : obj.nativePtr;
  }
}
