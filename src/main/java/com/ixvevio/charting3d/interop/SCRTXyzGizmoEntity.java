/*
 * Wraps a native XYZ gizmo entity and exposes its corner distance, axis length, label font name
 * and size, per-axis label text and color, and line thickness as getters and setters. It also has
 * kind, restart and render calls. Each method forwards the stored native address and the Java
 * object to a matching static call on the JNI bridge, so no value is cached in Java. The X and Y
 * label colors accept either a TSRColor3 or three floats, while the Z label color setter takes
 * only floats. delete frees the native object only when swigCMemOwn is set, and then defers to the
 * superclass.
 */
package com.ixvevio.charting3d.interop;

public class SCRTXyzGizmoEntity extends SCRTSceneEntity {
  private transient long nativePtr;

  public SCRTXyzGizmoEntity(long nativePtr, boolean ignore) {
	  // The superclass gets the address from the upcast call. This class keeps the original
	  // address for every call it makes itself.
	  super(IxveVio3DNativeJNI.SCRTXyzGizmoEntity_SWIGUpcast(nativePtr), ignore);
    this.nativePtr = nativePtr;
  }

  public static long getCPtr(SCRTXyzGizmoEntity obj) {
    return (obj == null) ? 0 : obj.nativePtr;
  }

  public void finalize() {
    delete();
  }

  /**
   * Clearing swigCMemOwn before the native delete and zeroing the address afterwards means that
   * finalize, running after an explicit delete, does not free the object a second time.
   */
  public synchronized void delete() {
    if (nativePtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        IxveVio3DNativeJNI.delete_SCRTXyzGizmoEntity(nativePtr);
      }
      nativePtr = 0;
    }
    super.delete();
  }

  public SCRTXyzGizmoEntity() {
    this(IxveVio3DNativeJNI.new_SCRTXyzGizmoEntity(), true);
  }

  public float getCornerDistance() {
    return IxveVio3DNativeJNI.SCRTXyzGizmoEntity_getCornerDistance(nativePtr, this);
  }

  public float getAxisLength() {
    return IxveVio3DNativeJNI.SCRTXyzGizmoEntity_getAxisLength(nativePtr, this);
  }

  public String getLabelsFontName() {
    return IxveVio3DNativeJNI.SCRTXyzGizmoEntity_getLabelsFontName(nativePtr, this);
  }

  public long getLabelsFontSize() {
    return IxveVio3DNativeJNI.SCRTXyzGizmoEntity_getLabelsFontSize(nativePtr, this);
  }

  public String getLabelXText() {
    return IxveVio3DNativeJNI.SCRTXyzGizmoEntity_getLabelXText(nativePtr, this);
  }

  public String getLabelYText() {
    return IxveVio3DNativeJNI.SCRTXyzGizmoEntity_getLabelYText(nativePtr, this);
  }

  public String getLabelZText() {
    return IxveVio3DNativeJNI.SCRTXyzGizmoEntity_getLabelZText(nativePtr, this);
  }

  public TSRColor3 getLabelXColor() {
    // The returned native address is wrapped with the flag true, the same flag the no-arg
    // constructor pairs with a newly created native object. Unlike getM_vStrokeColor-style
    // getters, this method has no check for 0.
    return new TSRColor3(IxveVio3DNativeJNI.SCRTXyzGizmoEntity_getLabelXColor(nativePtr, this), true);
  }

  public TSRColor3 getLabelYColor() {
    return new TSRColor3(IxveVio3DNativeJNI.SCRTXyzGizmoEntity_getLabelYColor(nativePtr, this), true);
  }

  public TSRColor3 getLabelZColor() {
    return new TSRColor3(IxveVio3DNativeJNI.SCRTXyzGizmoEntity_getLabelZColor__SWIG_0(nativePtr, this), true);
  }

  public void getLabelZColor(TSRColor3 color) {
    // Unlike the overload above, this one returns nothing. It passes the caller's TSRColor3
    // address to the native getter, and that address is 0 when color is null.
    IxveVio3DNativeJNI.SCRTXyzGizmoEntity_getLabelZColor__SWIG_1(nativePtr, this, TSRColor3.getCPtr(color), color);
  }

  public float getLineThickness() {
    return IxveVio3DNativeJNI.SCRTXyzGizmoEntity_getLineThickness(nativePtr, this);
  }

  public void setCornerDistance(float cornerDistance) {
    IxveVio3DNativeJNI.SCRTXyzGizmoEntity_setCornerDistance(nativePtr, this, cornerDistance);
  }

  public void setAxisLength(float axisLength) {
    IxveVio3DNativeJNI.SCRTXyzGizmoEntity_setAxisLength(nativePtr, this, axisLength);
  }

  public void setLabelsFontName(String labelsFontName) {
    IxveVio3DNativeJNI.SCRTXyzGizmoEntity_setLabelsFontName(nativePtr, this, labelsFontName);
  }

  public void setLabelsFontSize(long labelsFontSize) {
    IxveVio3DNativeJNI.SCRTXyzGizmoEntity_setLabelsFontSize(nativePtr, this, labelsFontSize);
  }

  public void setLabelXText(String labelXText) {
    IxveVio3DNativeJNI.SCRTXyzGizmoEntity_setLabelXText(nativePtr, this, labelXText);
  }

  public void setLabelYText(String labelYText) {
    IxveVio3DNativeJNI.SCRTXyzGizmoEntity_setLabelYText(nativePtr, this, labelYText);
  }

  public void setLabelZText(String labelZText) {
    IxveVio3DNativeJNI.SCRTXyzGizmoEntity_setLabelZText(nativePtr, this, labelZText);
  }

  public void setLabelXColor(TSRColor3 labelXColor) {
    // getCPtr turns a null argument into address 0 before the native setter receives it.
    IxveVio3DNativeJNI.SCRTXyzGizmoEntity_setLabelXColor__SWIG_0(nativePtr, this, TSRColor3.getCPtr(labelXColor), labelXColor);
  }

  public void setLabelYColor(TSRColor3 labelYColor) {
    IxveVio3DNativeJNI.SCRTXyzGizmoEntity_setLabelYColor__SWIG_0(nativePtr, this, TSRColor3.getCPtr(labelYColor), labelYColor);
  }

  public void setLabelZColor(float r, float g, float b) {
    IxveVio3DNativeJNI.SCRTXyzGizmoEntity_setLabelZColor(nativePtr, this, r, g, b);
  }

  public void setLabelXColor(float r, float g, float b) {
    IxveVio3DNativeJNI.SCRTXyzGizmoEntity_setLabelXColor__SWIG_1(nativePtr, this, r, g, b);
  }

  public void setLabelYColor(float r, float g, float b) {
    IxveVio3DNativeJNI.SCRTXyzGizmoEntity_setLabelYColor__SWIG_1(nativePtr, this, r, g, b);
  }

  public void setLineThickness(float lineThickness) {
    IxveVio3DNativeJNI.SCRTXyzGizmoEntity_setLineThickness(nativePtr, this, lineThickness);
  }

  public int getKind() {
    return IxveVio3DNativeJNI.SCRTXyzGizmoEntity_getKind(nativePtr, this);
  }

  public void onEngineRestart() {
    IxveVio3DNativeJNI.SCRTXyzGizmoEntity_onEngineRestart(nativePtr, this);
  }

  public void render() {
    IxveVio3DNativeJNI.SCRTXyzGizmoEntity_render(nativePtr, this);
  }

}
