/*
 * Keeps a TSRFileStream native address without freeing it. The constructor's boolean is discarded,
 * and getCPtr maps null to 0.
 */
package com.ixvevio.charting3d.interop;

public class SWIGTYPE_p_TSRFileStream  {
  private transient long nativePtr;

  public SWIGTYPE_p_TSRFileStream(long nativePtr, boolean ignore) {
    this.nativePtr = nativePtr;
  }

  public SWIGTYPE_p_TSRFileStream() {
    this.nativePtr = 0;
  }

  public static long getCPtr(SWIGTYPE_p_TSRFileStream obj) {
    return (obj == null) ? 0 : obj.nativePtr;
  }
}
