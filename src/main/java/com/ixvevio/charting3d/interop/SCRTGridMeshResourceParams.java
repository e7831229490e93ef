/*
 * Exposes a native grid-mesh parameter record to Java, with width, height, resolution, world
 * dimensions and selection helper each read or written through one JNI call on the stored address.
 * Object getters return wrappers that do not own what they point to, and delete() or finalization
 * frees the record only when this wrapper owns it.
 */
package com.ixvevio.charting3d.interop;

public class SCRTGridMeshResourceParams {
  /**
   * True only for a record this wrapper must free; delete() clears it before freeing, so the
   * native free runs at most once.
   */
  public transient boolean swigCMemOwn;
  /**
   * Native address of the record; 0 once deleted.
   */
  private transient long cPtr;

  public SCRTGridMeshResourceParams(long cPtr, boolean cMemoryOwn) {
    this.swigCMemOwn = cMemoryOwn;
    this.cPtr = cPtr;
  }

  public static long getCPtr(SCRTGridMeshResourceParams obj) {
    // A null wrapper becomes address 0 instead of throwing.
    return obj == null ? 0L : obj.cPtr;
  }

  public void finalize() {
    this.delete();
  }

  public synchronized void delete() {
    if(this.cPtr != 0L) {
      if(this.swigCMemOwn) {
        this.swigCMemOwn = false;
        IxveVio3DNativeJNI.delete_SCRTGridMeshResourceParams(this.cPtr);
      }

      this.cPtr = 0L;
    }

  }

  public void setM_iWidth(int value) {
    IxveVio3DNativeJNI.SCRTGridMeshResourceParams_m_iWidth_set(this.cPtr, this, value);
  }

  public int getM_iWidth() {
    return IxveVio3DNativeJNI.SCRTGridMeshResourceParams_m_iWidth_get(this.cPtr, this);
  }

  public void setM_iHeight(int value) {
    IxveVio3DNativeJNI.SCRTGridMeshResourceParams_m_iHeight_set(this.cPtr, this, value);
  }

  public int getM_iHeight() {
    return IxveVio3DNativeJNI.SCRTGridMeshResourceParams_m_iHeight_get(this.cPtr, this);
  }

  public void setM_pSelectionHelper(TSRSelectionHelper value) {
    IxveVio3DNativeJNI.SCRTGridMeshResourceParams_m_pSelectionHelper_set(this.cPtr, this, TSRSelectionHelper.getCPtr(value), value);
  }

  public TSRSelectionHelper getM_pSelectionHelper() {
    long cPtr = IxveVio3DNativeJNI.SCRTGridMeshResourceParams_m_pSelectionHelper_get(this.cPtr, this);
    // A zero address gives null; the non-owning wrapper never frees the helper.
    return cPtr == 0L?null:new TSRSelectionHelper(cPtr, false);
  }

  public void setM_vWorldDims(TSRVector3 value) {
    IxveVio3DNativeJNI.SCRTGridMeshResourceParams_m_vWorldDims_set(this.cPtr, this, TSRVector3.getCPtr(value), value);
  }

  public TSRVector3 getM_vWorldDims() {
    long cPtr = IxveVio3DNativeJNI.SCRTGridMeshResourceParams_m_vWorldDims_get(this.cPtr, this);
    return cPtr == 0L?null:new TSRVector3(cPtr, false);
  }

  public void setM_eResolution(int value) {
    IxveVio3DNativeJNI.SCRTGridMeshResourceParams_m_eResolution_set(this.cPtr, this, value);
  }

  public int getM_eResolution() {
    return IxveVio3DNativeJNI.SCRTGridMeshResourceParams_m_eResolution_get(this.cPtr, this);
  }

  public SCRTGridMeshResourceParams() {
    // Allocates a fresh native record that this wrapper owns.
    this(IxveVio3DNativeJNI.new_SCRTGridMeshResourceParams(), true);
  }
}
