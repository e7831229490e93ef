/*
 * Wraps a native structure with width and height integers and a selection-helper pointer, exposed
 * as get/set pairs that read and write the native fields directly. Its pattern matches the other
 * parameter wrappers: it owns what it creates, adopts existing pointers with the ownership given,
 * and frees them at most once in delete.
 */
package com.ixvevio.charting3d.interop;

public class SCRTFreeSurfaceMeshResourceParams {
  public transient boolean swigCMemOwn;
  private transient long nativePtr;

  public SCRTFreeSurfaceMeshResourceParams() {
    this(IxveVio3DNativeJNI.new_SCRTFreeSurfaceMeshResourceParams(), true);
  }

  public SCRTFreeSurfaceMeshResourceParams(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    nativePtr = cPtr;
  }

  public static long getCPtr(SCRTFreeSurfaceMeshResourceParams obj) {
    return (obj == null) ? 0 : obj.nativePtr;
  }

  public synchronized void delete() {
    if (nativePtr != 0) {
      // The ownership flag is cleared before the free, so a repeated delete or finalize skips it.
      if (swigCMemOwn) {
        swigCMemOwn = false;
        IxveVio3DNativeJNI.delete_SCRTFreeSurfaceMeshResourceParams(nativePtr);
      }
      nativePtr = 0;
    }
  }

  @Override
  public void finalize() {
    delete();
  }

  public int getM_iHeight() {
    return IxveVio3DNativeJNI.SCRTFreeSurfaceMeshResourceParams_m_iHeight_get(nativePtr, this);
  }

  public int getM_iWidth() {
    return IxveVio3DNativeJNI.SCRTFreeSurfaceMeshResourceParams_m_iWidth_get(nativePtr, this);
  }

  public TSRSelectionHelper getM_pSelectionHelper() {
    long cPtr = IxveVio3DNativeJNI.SCRTFreeSurfaceMeshResourceParams_m_pSelectionHelper_get(nativePtr, this);
    // A zero pointer gives null; otherwise the helper is wrapped with ownership false.
    return (cPtr == 0) ? null : new TSRSelectionHelper(cPtr, false);
  }

  public void setM_iHeight(int value) {
    // Width and height pass through unchecked, so zero or negative values reach native code.
    IxveVio3DNativeJNI.SCRTFreeSurfaceMeshResourceParams_m_iHeight_set(nativePtr, this, value);
  }

  public void setM_iWidth(int value) {
    IxveVio3DNativeJNI.SCRTFreeSurfaceMeshResourceParams_m_iWidth_set(nativePtr, this, value);
  }

  public void setM_pSelectionHelper(TSRSelectionHelper value) {
    // getCPtr turns a null helper into a zero pointer before it is stored.
    IxveVio3DNativeJNI.SCRTFreeSurfaceMeshResourceParams_m_pSelectionHelper_set(nativePtr, this, TSRSelectionHelper.getCPtr(value), value);
  }

}
