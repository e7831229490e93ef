/*
 * Wraps a native selection record: a selection index, two height-map indices and an entity. Each
 * field is read and written individually through IxveVio3DNativeJNI, and nothing is held in Java.
 */
package com.ixvevio.charting3d.interop;

public class SCRTSelectionInfo {
  public transient boolean swigCMemOwn;
  private transient long nativePointer;

  public SCRTSelectionInfo(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    nativePointer = cPtr;
  }

  public static long getCPtr(SCRTSelectionInfo obj) {
    return (obj == null) ? 0 : obj.nativePointer;
  }

  public synchronized void delete() {
    if (nativePointer != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        IxveVio3DNativeJNI.delete_SCRTSelectionInfo(nativePointer);
      }
      nativePointer = 0;
    }
  }

  @Override
  public void finalize() {
    delete();
  }

  public int getM_uiSelectionIndex() {
    return IxveVio3DNativeJNI.SCRTSelectionInfo_m_uiSelectionIndex_get(nativePointer, this);
  }

  public void setM_uiSelectionIndex(int value) {
    IxveVio3DNativeJNI.SCRTSelectionInfo_m_uiSelectionIndex_set(nativePointer, this, value);
  }

  public int getM_uiHeightMapIndexI() {
    return IxveVio3DNativeJNI.SCRTSelectionInfo_m_uiHeightMapIndexI_get(nativePointer, this);
  }

  public void setM_uiHeightMapIndexI(int value) {
    IxveVio3DNativeJNI.SCRTSelectionInfo_m_uiHeightMapIndexI_set(nativePointer, this, value);
  }

  public int getM_uiHeightMapIndexJ() {
    return IxveVio3DNativeJNI.SCRTSelectionInfo_m_uiHeightMapIndexJ_get(nativePointer, this);
  }

  public void setM_uiHeightMapIndexJ(int value) {
    IxveVio3DNativeJNI.SCRTSelectionInfo_m_uiHeightMapIndexJ_set(nativePointer, this, value);
  }

  public SCRTSceneEntity getM_pEntity() {
    long cPtr = IxveVio3DNativeJNI.SCRTSelectionInfo_m_pEntity_get(nativePointer, this);
    // A zero entity address reads as null; otherwise the result is a fresh non-owning wrapper, so
    // the record never hands out ownership of the entity.
    return (cPtr == 0) ? null : new SCRTSceneEntity(cPtr, false);
  }

  public void setM_pEntity(SCRTSceneEntity value) {
    // Stores only the entity's address, zero for null, and leaves the Java wrapper's ownership
    // untouched.
    IxveVio3DNativeJNI.SCRTSelectionInfo_m_pEntity_set(nativePointer, this, SCRTSceneEntity.getCPtr(value), value);
  }

  public SCRTSelectionInfo() {
    // Allocates a native record owned by this wrapper, so delete or finalize frees it.
    this(IxveVio3DNativeJNI.new_SCRTSelectionInfo(), true);
  }

}
