/*
 * Opaque holder for the native address of an SCRTFreeSurfaceMeshDisplacementMapResourceParams.
 * Nothing here frees it, and getCPtr turns a null wrapper into address 0.
 */
package com.ixvevio.charting3d.interop;

public class SWIGTYPE_p_SCRTFreeSurfaceMeshDisplacementMapResourceParams  {
  private transient long nativePtr;

  public SWIGTYPE_p_SCRTFreeSurfaceMeshDisplacementMapResourceParams(long nativePtr, boolean ignore) {
    this.nativePtr = nativePtr;
  }

  public SWIGTYPE_p_SCRTFreeSurfaceMeshDisplacementMapResourceParams() {
    this.nativePtr = 0;
  }

  public static long getCPtr(SWIGTYPE_p_SCRTFreeSurfaceMeshDisplacementMapResourceParams obj) {
    return (obj == null) ? 0 : obj.nativePtr;
  }
}
