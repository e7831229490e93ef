/*
 * Opaque holder of a TSREngine address. It has no delete method and ignores the constructor's
 * boolean.
 */
package com.ixvevio.charting3d.interop;

public class SWIGTYPE_p_TSREngine  {
  private transient long nativePtr;

  public SWIGTYPE_p_TSREngine(long nativePtr, boolean ignore) {
    this.nativePtr = nativePtr;
  }

  public SWIGTYPE_p_TSREngine() {
    this.nativePtr = 0;
  }

  public static long getCPtr(SWIGTYPE_p_TSREngine obj) {
    return (obj == null) ? 0 : obj.nativePtr;
  }
}
