/*
 * Opaque handle around an SCRTGridHeightmapTextureResourceParams address. The no-arg constructor
 * leaves it at 0, and getCPtr also returns 0 for a null handle.
 */
package com.ixvevio.charting3d.interop;

public class SWIGTYPE_p_SCRTGridHeightmapTextureResourceParams  {
  private transient long nativePtr;

  public SWIGTYPE_p_SCRTGridHeightmapTextureResourceParams(long nativePtr, boolean ignore) {
    this.nativePtr = nativePtr;
  }

  public SWIGTYPE_p_SCRTGridHeightmapTextureResourceParams() {
    this.nativePtr = 0;
  }

  public static long getCPtr(SWIGTYPE_p_SCRTGridHeightmapTextureResourceParams obj) {
    return (obj == null) ? 0 : obj.nativePtr;
  }
}
