/*
 * Wraps a native gradient parameter block with three TSRVector4 fields, one per axis, exposed as
 * getter and setter pairs. The no-argument constructor creates the native object and owns it.
 */
package com.ixvevio.charting3d.interop;

public class SCRTGradientParams {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public SCRTGradientParams(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(SCRTGradientParams obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @Override
  public void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      // Ownership is cleared before the native delete and the pointer is zeroed afterwards, so
      // delete followed by finalize frees the object at most once.
      if (swigCMemOwn) {
        swigCMemOwn = false;
        IxveVio3DNativeJNI.delete_SCRTGradientParams(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public SCRTGradientParams() {
    this(IxveVio3DNativeJNI.new_SCRTGradientParams(), true);
  }

  public TSRVector4 getM_vXMinMaxFactor() {
    // The returned vector wraps the native field with ownership false, so it is not marked as
    // owning that memory; a zero pointer gives null.
    long cPtr = IxveVio3DNativeJNI.SCRTGradientParams_m_vXMinMaxFactor_get(swigCPtr, this);
    return (cPtr == 0) ? null : new TSRVector4(cPtr, false);
  }

  public void setM_vXMinMaxFactor(TSRVector4 value) {
    // A null value passes a zero pointer, since getCPtr maps null to zero.
    IxveVio3DNativeJNI.SCRTGradientParams_m_vXMinMaxFactor_set(swigCPtr, this, TSRVector4.getCPtr(value), value);
  }

  public TSRVector4 getM_vYMinMaxFactor() {
    long cPtr = IxveVio3DNativeJNI.SCRTGradientParams_m_vYMinMaxFactor_get(swigCPtr, this);
    return (cPtr == 0) ? null : new TSRVector4(cPtr, false);
  }

  public void setM_vYMinMaxFactor(TSRVector4 value) {
    IxveVio3DNativeJNI.SCRTGradientParams_m_vYMinMaxFactor_set(swigCPtr, this, TSRVector4.getCPtr(value), value);
  }

  public TSRVector4 getM_vZMinMaxFactor() {
    long cPtr = IxveVio3DNativeJNI.SCRTGradientParams_m_vZMinMaxFactor_get(swigCPtr, this);
    return (cPtr == 0) ? null : new TSRVector4(cPtr, false);
  }

  public void setM_vZMinMaxFactor(TSRVector4 value) {
    IxveVio3DNativeJNI.SCRTGradientParams_m_vZMinMaxFactor_set(swigCPtr, this, TSRVector4.getCPtr(value), value);
  }

}
