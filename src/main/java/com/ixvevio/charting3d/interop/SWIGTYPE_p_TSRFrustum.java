/*
 * Opaque wrapper for a TSRFrustum native address. It performs no cleanup, and a
 * default-constructed instance holds 0.
 */
package com.ixvevio.charting3d.interop;

public class SWIGTYPE_p_TSRFrustum  {
  private transient long nativePtr;

  public SWIGTYPE_p_TSRFrustum(long nativePtr, boolean ignore) {
    this.nativePtr = nativePtr;
  }

  public SWIGTYPE_p_TSRFrustum() {
    this.nativePtr = 0;
  }

  public static long getCPtr(SWIGTYPE_p_TSRFrustum obj) {
    return (obj == null) ? 0 : obj.nativePtr;
  }
}
