/*
 * Carries a TSRCPUIndexedMesh native address without freeing it. The boolean constructor argument
 * is ignored.
 */
package com.ixvevio.charting3d.interop;

public class SWIGTYPE_p_TSRCPUIndexedMesh  {
  private transient long nativePtr;

  public SWIGTYPE_p_TSRCPUIndexedMesh(long nativePtr, boolean ignore) {
    this.nativePtr = nativePtr;
  }

  public SWIGTYPE_p_TSRCPUIndexedMesh() {
    this.nativePtr = 0;
  }

  public static long getCPtr(SWIGTYPE_p_TSRCPUIndexedMesh obj) {
    return (obj == null) ? 0 : obj.nativePtr;
  }
}
