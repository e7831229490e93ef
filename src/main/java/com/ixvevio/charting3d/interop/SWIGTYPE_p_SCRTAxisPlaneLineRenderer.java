/*
 * Holds the opaque native address of an SCRTAxisPlaneLineRenderer. It has no free logic and
 * ignores its constructor flag.
 */
package com.ixvevio.charting3d.interop;

public class SWIGTYPE_p_SCRTAxisPlaneLineRenderer  {
  private transient long nativePtr;

  public SWIGTYPE_p_SCRTAxisPlaneLineRenderer(long nativePtr, boolean ignore) {
    this.nativePtr = nativePtr;
  }

  public SWIGTYPE_p_SCRTAxisPlaneLineRenderer() {
    this.nativePtr = 0;
  }

  public static long getCPtr(SWIGTYPE_p_SCRTAxisPlaneLineRenderer obj) {
    return (obj == null) ? 0 : obj.nativePtr;
  }
}
