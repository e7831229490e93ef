/*
 * Wraps a native lines mesh behind a long address so Java code can configure, fill and draw it
 * through IxveVio3DNativeJNI. Each method passes the stored address and the wrapper itself to one
 * native call, and as a JNI argument the wrapper stays reachable until that call returns.
 * Ownership is tracked by swigCMemOwn: the stroke-settings constructor creates a native mesh and
 * owns it, while the address constructor adopts one with whatever owner flag it is given. delete,
 * or finalize as a fallback, frees an owned mesh at most once and then zeroes the address.
 */
package com.ixvevio.charting3d.interop;

public class SCRTLinesMesh {
  /**
   * Native address of the mesh; becomes zero once delete has run.
   */
  private transient long nativePointer;
  /**
   * True when this wrapper must free the native mesh; being public, other code can clear it so
   * that delete only drops the address.
   */
  public transient boolean swigCMemOwn;

  public SCRTLinesMesh(float strokeThickness, boolean isAntialiased, boolean linesStrips) {
    this(IxveVio3DNativeJNI.new_SCRTLinesMesh(strokeThickness, isAntialiased, linesStrips), true);
  }

  /**
   * Adopts an existing native address; pass owner false when the mesh is freed elsewhere, so
   * delete forgets the address without a native free.
   */
  public SCRTLinesMesh(long nativePointer, boolean owner) {
    this.swigCMemOwn = owner;
    this.nativePointer = nativePointer;
  }

  /**
   * Yields 0 for a null wrapper, which lets other wrappers pass an absent mesh to native calls.
   */
  public static long getCPtr(SCRTLinesMesh obj) {
    return (obj == null) ? 0 : obj.nativePointer;
  }

  /**
   * Synchronized and idempotent: the owner flag is cleared before the native free and the address
   * is zeroed after it, so a second call from user code or finalize finds zero and does nothing.
   */
  public synchronized void delete() {
    if (this.nativePointer != 0) {
      if (this.swigCMemOwn) {
        this.swigCMemOwn = false;
        IxveVio3DNativeJNI.delete_SCRTLinesMesh(this.nativePointer);
      }

      this.nativePointer = 0;
    }
  }

  public void draw() {
    IxveVio3DNativeJNI.SCRTLinesMesh_draw__SWIG_0(nativePointer, this);
  }

  public void draw(TSRShaderEffect effect) {
    IxveVio3DNativeJNI.SCRTLinesMesh_draw__SWIG_1(nativePointer, this, TSRShaderEffect.getCPtr(effect), effect);
  }

  @Override
  public void finalize() {
    delete();
  }

  public void freeze() {
    IxveVio3DNativeJNI.SCRTLinesMesh_freeze(nativePointer, this);
  }

  /**
   * Overload with coordinates in native double buffers and a texture index and size in place of an
   * index array.
   */
  public void setData(int size, SWIGTYPE_p_double p_x, SWIGTYPE_p_double p_y, SWIGTYPE_p_double p_z, int textureIndex, int textureSize, boolean hasStripsData) {
    IxveVio3DNativeJNI.SCRTLinesMesh_setData__SWIG_1(nativePointer, this, size, SWIGTYPE_p_double.getCPtr(p_x), SWIGTYPE_p_double.getCPtr(p_y), SWIGTYPE_p_double.getCPtr(p_z), textureIndex, textureSize, hasStripsData);
  }

  public void setData(int size, SWIGTYPE_p_double p_x, SWIGTYPE_p_double p_y, SWIGTYPE_p_double p_z, int[] p_i, int strips, boolean hasStripsData) {
    IxveVio3DNativeJNI.SCRTLinesMesh_setData__SWIG_0(nativePointer, this, size, SWIGTYPE_p_double.getCPtr(p_x), SWIGTYPE_p_double.getCPtr(p_y), SWIGTYPE_p_double.getCPtr(p_z), p_i, strips, hasStripsData);
  }

  /**
   * Same parameters as the index-array overload above, but with Java float arrays for the
   * coordinates.
   */
  public void setData(int size, float[] p_x, float[] p_y, float[] p_z, int[] p_i, int strips, boolean hasStripsData) {
    IxveVio3DNativeJNI.SCRTLinesMesh_setData__SWIG_2(nativePointer, this, size, p_x, p_y, p_z, p_i, strips, hasStripsData);
  }

  public void setOpacity(float opacity) {
    IxveVio3DNativeJNI.SCRTLinesMesh_setOpacity(nativePointer, this, opacity);
  }

  public void setSelectionId(long selectionId) {
    IxveVio3DNativeJNI.SCRTLinesMesh_setSelectionId(nativePointer, this, selectionId);
  }

  public void setStrokeThickness(float value) {
    IxveVio3DNativeJNI.SCRTLinesMesh_setStrokeThickness(nativePointer, this, value);
  }

  public void setTexture(TSRTexture texture) {
    IxveVio3DNativeJNI.SCRTLinesMesh_setTexture(nativePointer, this, TSRTexture.getCPtr(texture), texture);
  }

  public void setVertex3(float x, float y, float z) {
    IxveVio3DNativeJNI.SCRTLinesMesh_setVertex3(nativePointer, this, x, y, z);
  }

  public void setVertex4(float x, float y, float z, float texCoord) {
    IxveVio3DNativeJNI.SCRTLinesMesh_setVertex4(nativePointer, this, x, y, z, texCoord);
  }

  public void setVertexColor(int argb) {
    IxveVio3DNativeJNI.SCRTLinesMesh_setVertexColor(nativePointer, this, argb);
  }

  /**
   * Takes vertices already laid out in a native buffer, addressed through the opaque pointer
   * wrapper, with a count and the strips flag.
   */
  public void setVertices(SWIGTYPE_p_sIMLineVertex pVertices, int size, boolean hasStripsData) {
    IxveVio3DNativeJNI.SCRTLinesMesh_setVertices(nativePointer, this, SWIGTYPE_p_sIMLineVertex.getCPtr(pVertices), size, hasStripsData);
  }
}
