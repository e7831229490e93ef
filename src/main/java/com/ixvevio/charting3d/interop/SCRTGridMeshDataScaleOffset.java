/*
 * Holds a TSRVector3 scale and a TSRVector3 offset in a native object, used as the data scale and
 * offset argument of SCRTGridMesh.render. The setters pass the vector's pointer, and the getters
 * wrap the native field.
 */
package com.ixvevio.charting3d.interop;

public class SCRTGridMeshDataScaleOffset {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public SCRTGridMeshDataScaleOffset(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(SCRTGridMeshDataScaleOffset obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @Override
  public void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        IxveVio3DNativeJNI.delete_SCRTGridMeshDataScaleOffset(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public SCRTGridMeshDataScaleOffset() {
    this(IxveVio3DNativeJNI.new_SCRTGridMeshDataScaleOffset(), true);
  }

  public void setM_vScale(TSRVector3 value) {
    // A null vector passes a zero pointer through getCPtr.
    IxveVio3DNativeJNI.SCRTGridMeshDataScaleOffset_m_vScale_set(swigCPtr, this, TSRVector3.getCPtr(value), value);
  }

  public void setM_vOffset(TSRVector3 value) {
    IxveVio3DNativeJNI.SCRTGridMeshDataScaleOffset_m_vOffset_set(swigCPtr, this, TSRVector3.getCPtr(value), value);
  }

  public TSRVector3 getM_vScale() {
    long cPtr = IxveVio3DNativeJNI.SCRTGridMeshDataScaleOffset_m_vScale_get(swigCPtr, this);
    // A zero pointer becomes null; otherwise the wrapper has ownership false, so it is not marked
    // as owning the field.
    return (cPtr == 0) ? null : new TSRVector3(cPtr, false);
  }

  public TSRVector3 getM_vOffset() {
    long cPtr = IxveVio3DNativeJNI.SCRTGridMeshDataScaleOffset_m_vOffset_get(swigCPtr, this);
    return (cPtr == 0) ? null : new TSRVector3(cPtr, false);
  }

}
