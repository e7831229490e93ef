/*
 * Wraps a native scene entity, exposing its transform and bounding box fields, its position, scale
 * and rotation setters, the render, visibility and update calls a frame loop drives, and static
 * type lookups. It extends TSRExposedObject and keeps its own derived address for its calls. The
 * base class receives the address converted by TSRSceneEntity_SWIGUpcast. Releasing runs from
 * derived to base: delete frees through the derived address first, then calls super.delete().
 */
package com.ixvevio.charting3d.interop;

public class TSRSceneEntity extends TSRExposedObject {
  /**
   * Shadows the base-class address. This one is used for every entity call, while the base holds
   * the upcast form.
   */
  private transient long nativePointer;

  public TSRSceneEntity(long cPtr, boolean cMemoryOwn) {
    // The base class receives the converted address together with the same ownership flag.
    super(IxveVio3DNativeJNI.TSRSceneEntity_SWIGUpcast(cPtr), cMemoryOwn);
    nativePointer = cPtr;
  }

  public static long getCPtr(TSRSceneEntity obj) {
    return (obj == null) ? 0 : obj.nativePointer;
  }

  @Override
  public synchronized void delete() {
    if (nativePointer != 0) {
      // swigCMemOwn is the inherited flag. Clearing it here means it is already false when
      // super.delete() runs, and the native call made is delete_TSRSceneEntity.
      if (swigCMemOwn) {
        swigCMemOwn = false;
        IxveVio3DNativeJNI.delete_TSRSceneEntity(nativePointer);
      }
      nativePointer = 0;
    }
    super.delete();
  }

  @Override
  public void finalize() {
    delete();
  }

  public void setM_Transform(TSRMatrix4 value) {
    IxveVio3DNativeJNI.TSRSceneEntity_m_Transform_set(nativePointer, this, TSRMatrix4.getCPtr(value), value);
  }

  public TSRMatrix4 getM_Transform() {
    long cPtr = IxveVio3DNativeJNI.TSRSceneEntity_m_Transform_get(nativePointer, this);
    return (cPtr == 0) ? null : new TSRMatrix4(cPtr, false);
  }

  public void setM_BoundBox(SWIGTYPE_p_TSRBBox value) {
    IxveVio3DNativeJNI.TSRSceneEntity_m_BoundBox_set(nativePointer, this, SWIGTYPE_p_TSRBBox.getCPtr(value));
  }

  public SWIGTYPE_p_TSRBBox getM_BoundBox() {
    // Unlike the other getters here, this wraps the result with ownership true and never returns
    // null, even for a 0 address.
    return new SWIGTYPE_p_TSRBBox(IxveVio3DNativeJNI.TSRSceneEntity_m_BoundBox_get(nativePointer, this), true);
  }

  public void setScale(TSRVector3 vScale) {
    IxveVio3DNativeJNI.TSRSceneEntity_setScale(nativePointer, this, TSRVector3.getCPtr(vScale), vScale);
  }

  public void setRotation(TSRVector3 vAngles, float fRoll) {
    IxveVio3DNativeJNI.TSRSceneEntity_setRotation(nativePointer, this, TSRVector3.getCPtr(vAngles), vAngles, fRoll);
  }

  public void setPosition(TSRVector3 position) {
    IxveVio3DNativeJNI.TSRSceneEntity_setPosition(nativePointer, this, TSRVector3.getCPtr(position), position);
  }

  public TSRVector3 getPosition() {
    // Each call makes a new non-owning wrapper without a null check, so two calls give distinct
    // Java objects.
    return new TSRVector3(IxveVio3DNativeJNI.TSRSceneEntity_getPosition(nativePointer, this), false);
  }

  public void debugRender() {
    IxveVio3DNativeJNI.TSRSceneEntity_debugRender(nativePointer, this);
  }

  public void renderRaw() {
    IxveVio3DNativeJNI.TSRSceneEntity_renderRaw(nativePointer, this);
  }

  public void render() {
    IxveVio3DNativeJNI.TSRSceneEntity_render(nativePointer, this);
  }

  public void updateVisibility(TSRCamera activeCamera, long uiCurrentFrame) {
    // A null camera is passed as address 0. uiCurrentFrame is a Java long and is passed unchanged.
    IxveVio3DNativeJNI.TSRSceneEntity_updateVisibility(nativePointer, this, TSRCamera.getCPtr(activeCamera), activeCamera, uiCurrentFrame);
  }

  public void update(float dt) {
    IxveVio3DNativeJNI.TSRSceneEntity_update(nativePointer, this, dt);
  }

  @Override
  public SWIGTYPE_p_TSRObjectType getObjectType() {
    long cPtr = IxveVio3DNativeJNI.TSRSceneEntity_getObjectType(nativePointer, this);
    return (cPtr == 0) ? null : new SWIGTYPE_p_TSRObjectType(cPtr, false);
  }

  public static void forceLink() {
    IxveVio3DNativeJNI.TSRSceneEntity_forceLink();
  }

  public static String getObjectTypeName() {
    return IxveVio3DNativeJNI.TSRSceneEntity_getObjectTypeName();
  }

  public static SWIGTYPE_p_TSRObjectType staticClass() {
    long cPtr = IxveVio3DNativeJNI.TSRSceneEntity_staticClass();
    return (cPtr == 0) ? null : new SWIGTYPE_p_TSRObjectType(cPtr, false);
  }

}
