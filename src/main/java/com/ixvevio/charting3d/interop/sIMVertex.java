/*
 * Wraps a native vertex record with get/set pairs for a TSRVector4 position, a TSRVector2 texture
 * coordinate and three int color values. Every accessor forwards the handle and this object to
 * IxveVio3DNativeJNI. Object-typed getters wrap the returned handle with ownership false, and
 * delete frees the record only when this wrapper owns it.
 */
package com.ixvevio.charting3d.interop;

public class sIMVertex {
  private transient long nativePointer;
  public transient boolean swigCMemOwn;

  public sIMVertex(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    nativePointer = cPtr;
  }

  public static long getCPtr(sIMVertex obj) {
    return (obj == null) ? 0 : obj.nativePointer;
  }

  @Override
  public void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (nativePointer != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        IxveVio3DNativeJNI.delete_sIMVertex(nativePointer);
      }
      nativePointer = 0;
    }
  }

  /**
   * Allocates a fresh native record and takes ownership of it, so delete or the finalizer calls
   * delete_sIMVertex.
   */
  public sIMVertex() {
    this(IxveVio3DNativeJNI.new_sIMVertex(), true);
  }

  /**
   * Passes both the raw TSRVector4 handle and the Java object to the native setter.
   */
  public void setM_Position(TSRVector4 value) {
    IxveVio3DNativeJNI.sIMVertex_m_Position_set(nativePointer, this, TSRVector4.getCPtr(value), value);
  }

  public TSRVector4 getM_Position() {
    long cPtr = IxveVio3DNativeJNI.sIMVertex_m_Position_get(nativePointer, this);
    // A zero handle yields null. Otherwise the TSRVector4 is built with false as its ownership
    // argument rather than true.
    return (cPtr == 0) ? null : new TSRVector4(cPtr, false);
  }

  public void setM_TexCoord(TSRVector2 value) {
    IxveVio3DNativeJNI.sIMVertex_m_TexCoord_set(nativePointer, this, TSRVector2.getCPtr(value), value);
  }

  public TSRVector2 getM_TexCoord() {
    long cPtr = IxveVio3DNativeJNI.sIMVertex_m_TexCoord_get(nativePointer, this);
    // Same pattern as the position getter: zero gives null, and any other handle gives a
    // TSRVector2 built with ownership false.
    return (cPtr == 0) ? null : new TSRVector2(cPtr, false);
  }

  /**
   * Colors cross as Java int, so any value with the top bit set reads back as negative.
   */
  public void setM_uiColor(int value) {
    IxveVio3DNativeJNI.sIMVertex_m_uiColor_set(nativePointer, this, value);
  }

  public int getM_uiColor() {
    return IxveVio3DNativeJNI.sIMVertex_m_uiColor_get(nativePointer, this);
  }

  public void setM_uiSelectionColorA(int value) {
    IxveVio3DNativeJNI.sIMVertex_m_uiSelectionColorA_set(nativePointer, this, value);
  }

  public int getM_uiSelectionColorA() {
    return IxveVio3DNativeJNI.sIMVertex_m_uiSelectionColorA_get(nativePointer, this);
  }

  /**
   * The second selection color has its own native field, independent of SelectionColorA.
   */
  public void setM_uiSelectionColorB(int value) {
    IxveVio3DNativeJNI.sIMVertex_m_uiSelectionColorB_set(nativePointer, this, value);
  }

  public int getM_uiSelectionColorB() {
    return IxveVio3DNativeJNI.sIMVertex_m_uiSelectionColorB_get(nativePointer, this);
  }

}
