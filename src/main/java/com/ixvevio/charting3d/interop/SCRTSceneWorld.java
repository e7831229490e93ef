/*
 * Wraps a native scene world holding entities, a main camera, clip planes and render-pass info,
 * and forwards each call through IxveVio3DNativeJNI with its raw address. Entities go in and out
 * by address through addEntity and removeEntity. They come back as fresh non-owning
 * SCRTSceneEntity wrappers, so Java object identity is not preserved. A few getters build their
 * result wrapper as owning, while the others leave ownership with the native side.
 */
package com.ixvevio.charting3d.interop;

public class SCRTSceneWorld {
  public transient boolean swigCMemOwn;
  private transient long nativePointer;

  public SCRTSceneWorld() {
    // The no-argument constructor owns the new native world; no director connect is made here,
    // unlike SCRTSceneEntity.
    this(IxveVio3DNativeJNI.new_SCRTSceneWorld(), true);
  }

  public SCRTSceneWorld(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    nativePointer = cPtr;
  }

  public static long getCPtr(SCRTSceneWorld obj) {
    return (obj == null) ? 0 : obj.nativePointer;
  }

  public synchronized void delete() {
    // Calling this twice is harmless: nativePointer is zeroed on the first call, and the native
    // world is freed only if this wrapper owned it.
    if (nativePointer != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        IxveVio3DNativeJNI.delete_SCRTSceneWorld(nativePointer);
      }
      nativePointer = 0;
    }
  }

  @Override
  public void finalize() {
    delete();
  }

  public void init() {
    IxveVio3DNativeJNI.SCRTSceneWorld_init(nativePointer, this);
  }

  public void update(float deltaTime) {
    IxveVio3DNativeJNI.SCRTSceneWorld_update(nativePointer, this, deltaTime);
  }

  public void renderObjects(TSRCamera _pCurrentCamera) {
    IxveVio3DNativeJNI.SCRTSceneWorld_renderObjects(nativePointer, this, TSRCamera.getCPtr(_pCurrentCamera), _pCurrentCamera);
  }

  public void renderObjectsRaw(TSRCamera _pCurrentCamera) {
    IxveVio3DNativeJNI.SCRTSceneWorld_renderObjectsRaw(nativePointer, this, TSRCamera.getCPtr(_pCurrentCamera), _pCurrentCamera);
  }

  public void renderHUD() {
    IxveVio3DNativeJNI.SCRTSceneWorld_renderHUD(nativePointer, this);
  }

  public void setLeftHanded(boolean value) {
    IxveVio3DNativeJNI.SCRTSceneWorld_setLeftHanded(nativePointer, this, value);
  }

  public boolean isLeftHanded() {
    return IxveVio3DNativeJNI.SCRTSceneWorld_isLeftHanded(nativePointer, this);
  }

  public void setWorldDimensions(TSRVector3 worlDimensions) {
    IxveVio3DNativeJNI.SCRTSceneWorld_setWorldDimensions(nativePointer, this, TSRVector3.getCPtr(worlDimensions), worlDimensions);
  }

  public TSRVector3 getWorldDimensions() {
    // The returned vector wrapper is created owning its address, unlike the non-owning camera and
    // entity wrappers below.
    return new TSRVector3(IxveVio3DNativeJNI.SCRTSceneWorld_getWorldDimensions(nativePointer, this), true);
  }

  public TSRVector3 getGlobalScale() {
    return new TSRVector3(IxveVio3DNativeJNI.SCRTSceneWorld_getGlobalScale(nativePointer, this), true);
  }

  public SWIGTYPE_p_std__vectorT_SCRTSceneEntity_p_t getSCRTEntities() {
    long cPtr = IxveVio3DNativeJNI.SCRTSceneWorld_getSCRTEntities(nativePointer, this);
    // Zero maps to null; otherwise the returned vector wrapper is marked as owning.
    return (cPtr == 0) ? null : new SWIGTYPE_p_std__vectorT_SCRTSceneEntity_p_t(cPtr, true);
  }

  public void addEntity(SCRTSceneEntity pEntity) {
    IxveVio3DNativeJNI.SCRTSceneWorld_addEntity(nativePointer, this, SCRTSceneEntity.getCPtr(pEntity), pEntity);
  }

  public void removeEntity(SCRTSceneEntity pEntity) {
    IxveVio3DNativeJNI.SCRTSceneWorld_removeEntity(nativePointer, this, SCRTSceneEntity.getCPtr(pEntity), pEntity);
  }

  public long getEntitiesCount() {
    return IxveVio3DNativeJNI.SCRTSceneWorld_getEntitiesCount(nativePointer, this);
  }

  public SCRTSceneEntity getEntity(long uiIndex) {
    long cPtr = IxveVio3DNativeJNI.SCRTSceneWorld_getEntity(nativePointer, this, uiIndex);
    // Zero yields null; any other address gets a new non-owning plain SCRTSceneEntity on each
    // call, even for an entity that was added as a Java subclass.
    return (cPtr == 0) ? null : new SCRTSceneEntity(cPtr, false);
  }

  public TSRCamera getMainCamera() {
    long cPtr = IxveVio3DNativeJNI.SCRTSceneWorld_getMainCamera(nativePointer, this);
    return (cPtr == 0) ? null : new TSRCamera(cPtr, false);
  }

  public void setClipPlane(int index,
      boolean flag) {
    // The index and flag pass straight through, with no range check in Java.
    IxveVio3DNativeJNI.SCRTSceneWorld_setClipPlane(nativePointer, this, index, flag);
  }

  public TSRPlane getWorldClipPlane(int index) {
    return new TSRPlane(IxveVio3DNativeJNI.SCRTSceneWorld_getWorldClipPlane(nativePointer, this, index), true);
  }

  public void setActualRenderPassInfo(SCRTRenderPassInfo value) {
    IxveVio3DNativeJNI.SCRTSceneWorld_setActualRenderPassInfo(nativePointer, this, SCRTRenderPassInfo.getCPtr(value), value);
  }

  public SCRTRenderPassInfo getActualRenderPassInfo() {
    long cPtr = IxveVio3DNativeJNI.SCRTSceneWorld_getActualRenderPassInfo(nativePointer, this);
    return (cPtr == 0) ? null : new SCRTRenderPassInfo(cPtr, false);
  }

  public static void collectEntitiesRec(SWIGTYPE_p_vectorT_SCRTSceneEntity_p_t entities,
      SWIGTYPE_p_vectorT_TSRSceneEntity_p_t frustumVisible,
      SWIGTYPE_p_vectorT_TSRSceneEntity_p_t globalTopVisible,
      SWIGTYPE_p_vectorT_TSRSceneEntity_p_t globalHiddenEntities,
      SWIGTYPE_p_vectorT_TSRSceneEntity_p_t transparentEntities) {
    // Static, so no world address is involved; each of the five vectors crosses only as its
    // address, and a null wrapper becomes zero.
    IxveVio3DNativeJNI.SCRTSceneWorld_collectEntitiesRec(SWIGTYPE_p_vectorT_SCRTSceneEntity_p_t.getCPtr(entities), SWIGTYPE_p_vectorT_TSRSceneEntity_p_t.getCPtr(frustumVisible), SWIGTYPE_p_vectorT_TSRSceneEntity_p_t.getCPtr(globalTopVisible), SWIGTYPE_p_vectorT_TSRSceneEntity_p_t.getCPtr(globalHiddenEntities), SWIGTYPE_p_vectorT_TSRSceneEntity_p_t.getCPtr(transparentEntities));
  }

}
