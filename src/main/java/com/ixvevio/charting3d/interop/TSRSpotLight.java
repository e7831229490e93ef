/*
 * Wraps a spot-light handle and exposes its position, direction, spot angles and colour as vector
 * and colour wrappers. Setters pass the argument's handle through its getCPtr, so a null argument
 * becomes handle 0. Getters wrap the returned handle without ownership and return null when it is
 * zero, so deleting such a result never frees anything. Only an instance made by the no-argument
 * constructor frees its handle in delete.
 */
package com.ixvevio.charting3d.interop;

public class TSRSpotLight {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public TSRSpotLight(long cPtr, boolean cMemoryOwn) {
    this.swigCMemOwn = cMemoryOwn;
    this.swigCPtr = cPtr;
  }

  public static long getCPtr(TSRSpotLight obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @Override
  public void finalize() {
    delete();
  }

  /**
   * Synchronized, and ownership is cleared before the free call, so direct and finalizer calls
   * cannot free the handle twice.
   */
  public synchronized void delete() {
    if(swigCPtr != 0) {
      if(swigCMemOwn) {
        swigCMemOwn = false;
        IxveVio3DNativeJNI.delete_TSRSpotLight(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setM_Position(TSRVector4 value) {
    IxveVio3DNativeJNI.TSRSpotLight_m_Position_set(swigCPtr, this, TSRVector4.getCPtr(value), value);
  }

  public TSRVector4 getM_Position() {
    // The result is built with ownership false, so delete on it only clears its handle.
    long cPtr = IxveVio3DNativeJNI.TSRSpotLight_m_Position_get(swigCPtr, this);
    return (cPtr == 0) ? null : new TSRVector4(cPtr, false);
  }

  public void setM_Direction(TSRVector4 value) {
    IxveVio3DNativeJNI.TSRSpotLight_m_Direction_set(swigCPtr, this, TSRVector4.getCPtr(value), value);
  }

  public TSRVector4 getM_Direction() {
    long cPtr = IxveVio3DNativeJNI.TSRSpotLight_m_Direction_get(swigCPtr, this);
    return (cPtr == 0) ? null : new TSRVector4(cPtr, false);
  }

  public void setM_SpotAngles(TSRVector4 value) {
    IxveVio3DNativeJNI.TSRSpotLight_m_SpotAngles_set(swigCPtr, this, TSRVector4.getCPtr(value), value);
  }

  public TSRVector4 getM_SpotAngles() {
    long cPtr = IxveVio3DNativeJNI.TSRSpotLight_m_SpotAngles_get(swigCPtr, this);
    return (cPtr == 0) ? null : new TSRVector4(cPtr, false);
  }

  public void setM_Color(TSRColor4 value) {
    IxveVio3DNativeJNI.TSRSpotLight_m_Color_set(swigCPtr, this, TSRColor4.getCPtr(value), value);
  }

  public TSRColor4 getM_Color() {
    long cPtr = IxveVio3DNativeJNI.TSRSpotLight_m_Color_get(swigCPtr, this);
    return (cPtr == 0) ? null : new TSRColor4(cPtr, false);
  }

  public TSRSpotLight() {
    this(IxveVio3DNativeJNI.new_TSRSpotLight(), true);
  }

}
