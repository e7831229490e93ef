/*
 * Wraps a native structure of palette parameters that SCRTFreeSurfaceMesh.render takes. Each
 * get/set pair reads or writes one native field directly, and Java keeps no copy of the values
 * beyond the pointer and ownership flag. Scalar fields come back by value. Vector fields come back
 * as new wrappers created with ownership false, and a zero pointer gives null. delete frees the
 * structure only when this wrapper owns it.
 */
package com.ixvevio.charting3d.interop;

public class SCRTFreeSurfaceMeshPaletteParams {
  public transient boolean swigCMemOwn;
  private transient long nativePtr;

  public SCRTFreeSurfaceMeshPaletteParams() {
    this(IxveVio3DNativeJNI.new_SCRTFreeSurfaceMeshPaletteParams(), true);
  }

  public SCRTFreeSurfaceMeshPaletteParams(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    nativePtr = cPtr;
  }

  public static long getCPtr(SCRTFreeSurfaceMeshPaletteParams obj) {
    return (obj == null) ? 0 : obj.nativePtr;
  }

  public synchronized void delete() {
    // The ownership flag is cleared before the native free, so finalize after an explicit delete
    // does nothing more.
    if (nativePtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        IxveVio3DNativeJNI.delete_SCRTFreeSurfaceMeshPaletteParams(nativePtr);
      }
      nativePtr = 0;
    }
  }

  @Override
  public void finalize() {
    delete();
  }

  public int getM_eMinMaxMode() {
    // The min/max mode is exposed as a raw int code, with no Java enum mapping.
    return IxveVio3DNativeJNI.SCRTFreeSurfaceMeshPaletteParams_m_eMinMaxMode_get(nativePtr, this);
  }

  public float getM_fAzimuthalFactor() {
    return IxveVio3DNativeJNI.SCRTFreeSurfaceMeshPaletteParams_m_fAzimuthalFactor_get(nativePtr, this);
  }

  public float getM_fPolarFactor() {
    return IxveVio3DNativeJNI.SCRTFreeSurfaceMeshPaletteParams_m_fPolarFactor_get(nativePtr, this);
  }

  public float getM_fRadialFactor() {
    return IxveVio3DNativeJNI.SCRTFreeSurfaceMeshPaletteParams_m_fRadialFactor_get(nativePtr, this);
  }

  public TSRVector3 getM_vAxialFactor() {
    long cPtr = IxveVio3DNativeJNI.SCRTFreeSurfaceMeshPaletteParams_m_vAxialFactor_get(nativePtr, this);
    // Wrapped with ownership false, so this TSRVector3 does not take responsibility for freeing
    // the native vector.
    return (cPtr == 0) ? null : new TSRVector3(cPtr, false);
  }

  public TSRVector3 getM_vMax() {
    long cPtr = IxveVio3DNativeJNI.SCRTFreeSurfaceMeshPaletteParams_m_vMax_get(nativePtr, this);
    return (cPtr == 0) ? null : new TSRVector3(cPtr, false);
  }

  public TSRVector3 getM_vMin() {
    long cPtr = IxveVio3DNativeJNI.SCRTFreeSurfaceMeshPaletteParams_m_vMin_get(nativePtr, this);
    return (cPtr == 0) ? null : new TSRVector3(cPtr, false);
  }

  public TSRVector3 getM_vOrigin() {
    long cPtr = IxveVio3DNativeJNI.SCRTFreeSurfaceMeshPaletteParams_m_vOrigin_get(nativePtr, this);
    return (cPtr == 0) ? null : new TSRVector3(cPtr, false);
  }

  public void setM_eMinMaxMode(int value) {
    // Any int is passed through, and no range check happens in Java.
    IxveVio3DNativeJNI.SCRTFreeSurfaceMeshPaletteParams_m_eMinMaxMode_set(nativePtr, this, value);
  }

  public void setM_fAzimuthalFactor(float value) {
    IxveVio3DNativeJNI.SCRTFreeSurfaceMeshPaletteParams_m_fAzimuthalFactor_set(nativePtr, this, value);
  }

  public void setM_fPolarFactor(float value) {
    IxveVio3DNativeJNI.SCRTFreeSurfaceMeshPaletteParams_m_fPolarFactor_set(nativePtr, this, value);
  }

  public void setM_fRadialFactor(float value) {
    IxveVio3DNativeJNI.SCRTFreeSurfaceMeshPaletteParams_m_fRadialFactor_set(nativePtr, this, value);
  }

  public void setM_vAxialFactor(TSRVector3 value) {
    // getCPtr maps a null vector to a zero pointer before the native setter runs, and the Java
    // object is passed alongside.
    IxveVio3DNativeJNI.SCRTFreeSurfaceMeshPaletteParams_m_vAxialFactor_set(nativePtr, this, TSRVector3.getCPtr(value), value);
  }

  public void setM_vMax(TSRVector3 value) {
    IxveVio3DNativeJNI.SCRTFreeSurfaceMeshPaletteParams_m_vMax_set(nativePtr, this, TSRVector3.getCPtr(value), value);
  }

  public void setM_vMin(TSRVector3 value) {
    IxveVio3DNativeJNI.SCRTFreeSurfaceMeshPaletteParams_m_vMin_set(nativePtr, this, TSRVector3.getCPtr(value), value);
  }

  public void setM_vOrigin(TSRVector3 value) {
    IxveVio3DNativeJNI.SCRTFreeSurfaceMeshPaletteParams_m_vOrigin_set(nativePtr, this, TSRVector3.getCPtr(value), value);
  }

}
