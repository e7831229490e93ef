/*
 * Holds a native record of grid rendering settings, each stored as a TSRVector4: general
 * parameters, lighting, contour thickness, scale and offset, a contour color per axis, and a
 * surface normal. Every getter and setter is a single JNI call on the record's address, and object
 * getters hand back non-owning views. Ownership is fixed at construction: the no-argument
 * constructor owns a new record, and the two-argument one takes the caller's flag, which decides
 * whether delete() frees the record.
 */
package com.ixvevio.charting3d.interop;

public class SCRTGridParams {
  /**
   * Decides whether delete() frees the native record; cleared first so a second delete(), or a
   * later finalize(), does not free it again.
   */
  public transient boolean swigCMemOwn;
  /**
   * Address of the native record; zeroed by delete() whether or not it was owned, so calls after
   * delete() pass 0.
   */
  private transient long cPtr;

  public SCRTGridParams(long cPtr, boolean cMemoryOwn) {
    this.swigCMemOwn = cMemoryOwn;
    this.cPtr = cPtr;
  }

  public static long getCPtr(SCRTGridParams obj) {
    // Lets callers pass a possibly null wrapper as a native address, with null giving 0.
    return obj == null ? 0L : obj.cPtr;
  }

  public void finalize() {
    this.delete();
  }

  /**
   * Synchronized so two threads, or the finalizer and an explicit call, cannot both see an owned,
   * nonzero address and free it twice.
   */
  public synchronized void delete() {
    if(this.cPtr != 0L) {
      if(this.swigCMemOwn) {
        this.swigCMemOwn = false;
        IxveVio3DNativeJNI.delete_SCRTGridParams(this.cPtr);
      }

      this.cPtr = 0L;
    }

  }

  public void setM_vParams(TSRVector4 value) {
    // Sends the vector's address along with the vector itself, which stays reachable for the call;
    // a null value sends address 0.
    IxveVio3DNativeJNI.SCRTGridParams_m_vParams_set(this.cPtr, this, TSRVector4.getCPtr(value), value);
  }

  public TSRVector4 getM_vParams() {
    long cPtr = IxveVio3DNativeJNI.SCRTGridParams_m_vParams_get(this.cPtr, this);
    // Wraps the returned address with ownership false, so dropping the result never frees the
    // vector; a zero address gives null.
    return cPtr == 0L?null:new TSRVector4(cPtr, false);
  }

  public void setM_vLighting(TSRVector4 value) {
    IxveVio3DNativeJNI.SCRTGridParams_m_vLighting_set(this.cPtr, this, TSRVector4.getCPtr(value), value);
  }

  public TSRVector4 getM_vLighting() {
    long cPtr = IxveVio3DNativeJNI.SCRTGridParams_m_vLighting_get(this.cPtr, this);
    return cPtr == 0L?null:new TSRVector4(cPtr, false);
  }

  public void setM_vContourThickness(TSRVector4 value) {
    IxveVio3DNativeJNI.SCRTGridParams_m_vContourThickness_set(this.cPtr, this, TSRVector4.getCPtr(value), value);
  }

  public TSRVector4 getM_vContourThickness() {
    long cPtr = IxveVio3DNativeJNI.SCRTGridParams_m_vContourThickness_get(this.cPtr, this);
    return cPtr == 0L?null:new TSRVector4(cPtr, false);
  }

  public void setM_vContourScale(TSRVector4 value) {
    IxveVio3DNativeJNI.SCRTGridParams_m_vContourScale_set(this.cPtr, this, TSRVector4.getCPtr(value), value);
  }

  public TSRVector4 getM_vContourScale() {
    long cPtr = IxveVio3DNativeJNI.SCRTGridParams_m_vContourScale_get(this.cPtr, this);
    return cPtr == 0L?null:new TSRVector4(cPtr, false);
  }

  public void setM_vContourOffset(TSRVector4 value) {
    IxveVio3DNativeJNI.SCRTGridParams_m_vContourOffset_set(this.cPtr, this, TSRVector4.getCPtr(value), value);
  }

  public TSRVector4 getM_vContourOffset() {
    long cPtr = IxveVio3DNativeJNI.SCRTGridParams_m_vContourOffset_get(this.cPtr, this);
    return cPtr == 0L?null:new TSRVector4(cPtr, false);
  }

  public void setM_vContourColorX(TSRVector4 value) {
    IxveVio3DNativeJNI.SCRTGridParams_m_vContourColorX_set(this.cPtr, this, TSRVector4.getCPtr(value), value);
  }

  public TSRVector4 getM_vContourColorX() {
    long cPtr = IxveVio3DNativeJNI.SCRTGridParams_m_vContourColorX_get(this.cPtr, this);
    return cPtr == 0L?null:new TSRVector4(cPtr, false);
  }

  public void setM_vContourColorY(TSRVector4 value) {
    IxveVio3DNativeJNI.SCRTGridParams_m_vContourColorY_set(this.cPtr, this, TSRVector4.getCPtr(value), value);
  }

  public TSRVector4 getM_vContourColorY() {
    long cPtr = IxveVio3DNativeJNI.SCRTGridParams_m_vContourColorY_get(this.cPtr, this);
    return cPtr == 0L?null:new TSRVector4(cPtr, false);
  }

  public void setM_vContourColorZ(TSRVector4 value) {
    IxveVio3DNativeJNI.SCRTGridParams_m_vContourColorZ_set(this.cPtr, this, TSRVector4.getCPtr(value), value);
  }

  public TSRVector4 getM_vContourColorZ() {
    long cPtr = IxveVio3DNativeJNI.SCRTGridParams_m_vContourColorZ_get(this.cPtr, this);
    return cPtr == 0L?null:new TSRVector4(cPtr, false);
  }

  public void setM_vSurfaceNormal(TSRVector4 value) {
    IxveVio3DNativeJNI.SCRTGridParams_m_vSurfaceNormal_set(this.cPtr, this, TSRVector4.getCPtr(value), value);
  }

  public TSRVector4 getM_vSurfaceNormal() {
    long cPtr = IxveVio3DNativeJNI.SCRTGridParams_m_vSurfaceNormal_get(this.cPtr, this);
    return cPtr == 0L?null:new TSRVector4(cPtr, false);
  }

  public SCRTGridParams() {
    // Creates and owns a new native record.
    this(IxveVio3DNativeJNI.new_SCRTGridParams(), true);
  }
}
