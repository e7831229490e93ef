/*
 * Wraps one native instance record, with position, scale, color, size and two selection colors,
 * that SCRTInstancesMesh.addInstance takes by address. Vector getters return non-owning views, and
 * delete() frees the record only when this wrapper owns it. The selectionColorA and
 * selectionColorB methods call native functions separate from the matching field setters.
 */
package com.ixvevio.charting3d.interop;

public class SCRTIndexedMeshInstance {
  /**
   * True when this wrapper must free the record; delete() clears it before freeing, so there is no
   * double free.
   */
  public transient boolean swigCMemOwn;
  /**
   * Native record address, set to 0 by delete().
   */
  private transient long cPtr;

  public SCRTIndexedMeshInstance(long cPtr, boolean cMemoryOwn) {
    this.swigCMemOwn = cMemoryOwn;
    this.cPtr = cPtr;
  }

  public static long getCPtr(SCRTIndexedMeshInstance obj) {
    // Null maps to 0, so passing a null instance sends address 0.
    return obj == null ? 0L : obj.cPtr;
  }

  public void finalize() {
    this.delete();
  }

  public synchronized void delete() {
    if(this.cPtr != 0L) {
      if(this.swigCMemOwn) {
        this.swigCMemOwn = false;
        IxveVio3DNativeJNI.delete_SCRTIndexedMeshInstance(this.cPtr);
      }

      this.cPtr = 0L;
    }

  }

  public void setM_Position(TSRVector3 value) {
    IxveVio3DNativeJNI.SCRTIndexedMeshInstance_m_Position_set(this.cPtr, this, TSRVector3.getCPtr(value), value);
  }

  public TSRVector3 getM_Position() {
    long cPtr = IxveVio3DNativeJNI.SCRTIndexedMeshInstance_m_Position_get(this.cPtr, this);
    // Non-owning view of the position; a zero address gives null.
    return cPtr == 0L?null:new TSRVector3(cPtr, false);
  }

  public void setM_vScale(TSRVector4 value) {
    IxveVio3DNativeJNI.SCRTIndexedMeshInstance_m_vScale_set(this.cPtr, this, TSRVector4.getCPtr(value), value);
  }

  public TSRVector4 getM_vScale() {
    long cPtr = IxveVio3DNativeJNI.SCRTIndexedMeshInstance_m_vScale_get(this.cPtr, this);
    return cPtr == 0L?null:new TSRVector4(cPtr, false);
  }

  public void setM_uiColor(int value) {
    // Stores the int color unchanged; its channel layout is left to native code.
    IxveVio3DNativeJNI.SCRTIndexedMeshInstance_m_uiColor_set(this.cPtr, this, value);
  }

  public int getM_uiColor() {
    return IxveVio3DNativeJNI.SCRTIndexedMeshInstance_m_uiColor_get(this.cPtr, this);
  }

  public void setM_fSize(float value) {
    IxveVio3DNativeJNI.SCRTIndexedMeshInstance_m_fSize_set(this.cPtr, this, value);
  }

  public float getM_fSize() {
    return IxveVio3DNativeJNI.SCRTIndexedMeshInstance_m_fSize_get(this.cPtr, this);
  }

  public void setM_uiSelectionColorA(int value) {
    IxveVio3DNativeJNI.SCRTIndexedMeshInstance_m_uiSelectionColorA_set(this.cPtr, this, value);
  }

  public int getM_uiSelectionColorA() {
    return IxveVio3DNativeJNI.SCRTIndexedMeshInstance_m_uiSelectionColorA_get(this.cPtr, this);
  }

  public void setM_uiSelectionColorB(int value) {
    IxveVio3DNativeJNI.SCRTIndexedMeshInstance_m_uiSelectionColorB_set(this.cPtr, this, value);
  }

  public int getM_uiSelectionColorB() {
    return IxveVio3DNativeJNI.SCRTIndexedMeshInstance_m_uiSelectionColorB_get(this.cPtr, this);
  }

  public void selectionColorA(int value) {
    // Calls a native method apart from setM_uiSelectionColorA, so the two are not interchangeable
    // here.
    IxveVio3DNativeJNI.SCRTIndexedMeshInstance_selectionColorA(this.cPtr, this, value);
  }

  public void selectionColorB(int value) {
    IxveVio3DNativeJNI.SCRTIndexedMeshInstance_selectionColorB(this.cPtr, this, value);
  }

  public SCRTIndexedMeshInstance() {
    // Allocates and owns a new native record.
    this(IxveVio3DNativeJNI.new_SCRTIndexedMeshInstance(), true);
  }
}
