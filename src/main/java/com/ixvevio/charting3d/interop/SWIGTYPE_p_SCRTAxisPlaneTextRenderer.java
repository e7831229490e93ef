/*
 * Carries an opaque native address for an SCRTAxisPlaneTextRenderer. The boolean constructor
 * argument is ignored, and the no-arg form stores 0.
 */
package com.ixvevio.charting3d.interop;

public class SWIGTYPE_p_SCRTAxisPlaneTextRenderer  {
  private transient long nativePtr;

  public SWIGTYPE_p_SCRTAxisPlaneTextRenderer(long nativePtr, boolean ignore) {
    this.nativePtr = nativePtr;
  }

  public SWIGTYPE_p_SCRTAxisPlaneTextRenderer() {
    this.nativePtr = 0;
  }

  public static long getCPtr(SWIGTYPE_p_SCRTAxisPlaneTextRenderer obj) {
    return (obj == null) ? 0 : obj.nativePtr;
  }
}
