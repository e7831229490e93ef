/*
 * Holds grid drawing settings for native rendering: stroke and contour colours as TSRVector4,
 * thicknesses, contour interval and offset, and lighting values. It also holds flags for gradient,
 * back side and solid cells, plus the mesh drawing mode. Each setter writes one native field and
 * each getter reads it back, so the values live only on the native side and the Java object stores
 * just the pointer and the ownership flag. Instances are passed to the setGridDrawingProperties
 * methods of the scene entities and to SCRTGridMesh.render.
 */
package com.ixvevio.charting3d.interop;

public class SCRTGridDrawingProperties {
  private transient long swigCPtr;
  /**
   * True when this wrapper created the native object and must free it; delete clears it before
   * freeing.
   */
  public transient boolean swigCMemOwn;

  public SCRTGridDrawingProperties(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(SCRTGridDrawingProperties obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @Override
  public void finalize() {
    delete();
  }

  public synchronized void delete() {
    // delete is synchronized and guarded by the zero check, so the native free runs at most once
    // even when delete is called directly and again from finalize.
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        IxveVio3DNativeJNI.delete_SCRTGridDrawingProperties(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public SCRTGridDrawingProperties() {
    // The new native object is owned, so delete or finalize frees it.
    this(IxveVio3DNativeJNI.new_SCRTGridDrawingProperties(), true);
  }

  public void setM_vWireframeStroke(TSRVector4 value) {
    // A null vector gives a zero pointer through getCPtr. The value object is passed as well, so
    // it stays reachable for the duration of the native call.
    IxveVio3DNativeJNI.SCRTGridDrawingProperties_m_vWireframeStroke_set(swigCPtr, this, TSRVector4.getCPtr(value), value);
  }

  public void setM_fStrokeThickness(float value) {
    IxveVio3DNativeJNI.SCRTGridDrawingProperties_m_fStrokeThickness_set(swigCPtr, this, value);
  }

  public void setM_vContourColor(TSRVector4 value) {
    IxveVio3DNativeJNI.SCRTGridDrawingProperties_m_vContourColor_set(swigCPtr, this, TSRVector4.getCPtr(value), value);
  }

  public void setM_fContourInterval(float value) {
    IxveVio3DNativeJNI.SCRTGridDrawingProperties_m_fContourInterval_set(swigCPtr, this, value);
  }

  public void setM_fContourOffset(float value) {
    IxveVio3DNativeJNI.SCRTGridDrawingProperties_m_fContourOffset_set(swigCPtr, this, value);
  }

  public void setM_fContourThickness(float value) {
    IxveVio3DNativeJNI.SCRTGridDrawingProperties_m_fContourThickness_set(swigCPtr, this, value);
  }

  public void setM_fShininess(float value) {
    IxveVio3DNativeJNI.SCRTGridDrawingProperties_m_fShininess_set(swigCPtr, this, value);
  }

  public void setM_fLightingAmount(float value) {
    IxveVio3DNativeJNI.SCRTGridDrawingProperties_m_fLightingAmount_set(swigCPtr, this, value);
  }

  public void setM_fHighlight(float value) {
    IxveVio3DNativeJNI.SCRTGridDrawingProperties_m_fHighlight_set(swigCPtr, this, value);
  }

  public void setM_bUseGradient(boolean value) {
    IxveVio3DNativeJNI.SCRTGridDrawingProperties_m_bUseGradient_set(swigCPtr, this, value);
  }

  public void setM_bDrawBackSide(boolean value) {
    IxveVio3DNativeJNI.SCRTGridDrawingProperties_m_bDrawBackSide_set(swigCPtr, this, value);
  }

  public void setM_fHardNormals(float value) {
    IxveVio3DNativeJNI.SCRTGridDrawingProperties_m_fHardNormals_set(swigCPtr, this, value);
  }

  /**
   * The drawing mode is a plain int here; the Java side does not check its range.
   */
  public void setM_eDrawMeshAs(int value) {
    IxveVio3DNativeJNI.SCRTGridDrawingProperties_m_eDrawMeshAs_set(swigCPtr, this, value);
  }

  public void setM_bUseSolidCells(boolean value) {
    IxveVio3DNativeJNI.SCRTGridDrawingProperties_m_bUseSolidCells_set(swigCPtr, this, value);
  }

  public TSRVector4 getM_vWireframeStroke() {
    // Returns a wrapper over the native field with ownership false, so it is not marked as owning
    // that memory, or null when the pointer is zero.
    long cPtr = IxveVio3DNativeJNI.SCRTGridDrawingProperties_m_vWireframeStroke_get(swigCPtr, this);
    return (cPtr == 0) ? null : new TSRVector4(cPtr, false);
  }

  public float getM_fStrokeThickness() {
    return IxveVio3DNativeJNI.SCRTGridDrawingProperties_m_fStrokeThickness_get(swigCPtr, this);
  }

  public TSRVector4 getM_vContourColor() {
    long cPtr = IxveVio3DNativeJNI.SCRTGridDrawingProperties_m_vContourColor_get(swigCPtr, this);
    return (cPtr == 0) ? null : new TSRVector4(cPtr, false);
  }

  public float getM_fContourInterval() {
    return IxveVio3DNativeJNI.SCRTGridDrawingProperties_m_fContourInterval_get(swigCPtr, this);
  }

  public float getM_fContourOffset() {
    return IxveVio3DNativeJNI.SCRTGridDrawingProperties_m_fContourOffset_get(swigCPtr, this);
  }

  public float getM_fContourThickness() {
    return IxveVio3DNativeJNI.SCRTGridDrawingProperties_m_fContourThickness_get(swigCPtr, this);
  }

  public float getM_fShininess() {
    return IxveVio3DNativeJNI.SCRTGridDrawingProperties_m_fShininess_get(swigCPtr, this);
  }

  public float getM_fLightingAmount() {
    return IxveVio3DNativeJNI.SCRTGridDrawingProperties_m_fLightingAmount_get(swigCPtr, this);
  }

  public float getM_fHighlight() {
    return IxveVio3DNativeJNI.SCRTGridDrawingProperties_m_fHighlight_get(swigCPtr, this);
  }

  public boolean getM_bUseGradient() {
    return IxveVio3DNativeJNI.SCRTGridDrawingProperties_m_bUseGradient_get(swigCPtr, this);
  }

  public boolean getM_bDrawBackSide() {
    return IxveVio3DNativeJNI.SCRTGridDrawingProperties_m_bDrawBackSide_get(swigCPtr, this);
  }

  public float getM_fHardNormals() {
    return IxveVio3DNativeJNI.SCRTGridDrawingProperties_m_fHardNormals_get(swigCPtr, this);
  }

  public int getM_eDrawMeshAs() {
    return IxveVio3DNativeJNI.SCRTGridDrawingProperties_m_eDrawMeshAs_get(swigCPtr, this);
  }

  public boolean getM_bUseSolidCells() {
    return IxveVio3DNativeJNI.SCRTGridDrawingProperties_m_bUseSolidCells_get(swigCPtr, this);
  }

}
