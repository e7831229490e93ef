/*
 * Holds a native address as a long and exposes it only via getCPtr.
 */
package com.ixvevio.charting3d.interop;

public class SWIGTYPE_p_TSRVertexDeclaration  {
  private transient long nativePtr;

  public SWIGTYPE_p_TSRVertexDeclaration(long nativePtr, boolean ignore) {
    this.nativePtr = nativePtr;
  }

  public SWIGTYPE_p_TSRVertexDeclaration() {
    this.nativePtr = 0;
  }

  /**
   * Null maps to address 0.
   */
  public static long getCPtr(SWIGTYPE_p_TSRVertexDeclaration obj) {
    return (obj == null) ? 0 : obj.nativePtr;
  }
}
