/*
 * Wraps a native scene entity that loads a model from a path or from bytes in memory, can load a
 * texture the same way, and renders it with diffuse colour, position, rotation and scale held on
 * the native side. The wrapper keeps its own native address beside the one the constructor hands
 * to SCRTSceneEntity after converting it with the upcast call. delete frees the derived object
 * first when owned, then always calls super.delete. Getters that return native objects wrap them
 * with the owner flag false and return null when the native side gives address 0.
 */
package com.ixvevio.charting3d.interop;

public class SCRTModelSceneEntity extends SCRTSceneEntity {
  /**
   * Derived-class address, kept apart from the superclass copy because the upcast address can
   * differ from it.
   */
  private transient long nativePointer;

  public SCRTModelSceneEntity() {
    this(IxveVio3DNativeJNI.new_SCRTModelSceneEntity__SWIG_0(), true);
  }

  /**
   * The upcast call turns the derived address into the base-class address the superclass expects;
   * the raw address stays here for the derived calls below.
   */
  public SCRTModelSceneEntity(long cMemoryAddress, boolean cMemoryOwn) {
    super(IxveVio3DNativeJNI.SCRTModelSceneEntity_SWIGUpcast(cMemoryAddress), cMemoryOwn);
    nativePointer = cMemoryAddress;
  }

  public SCRTModelSceneEntity(String viewName) {
    this(IxveVio3DNativeJNI.new_SCRTModelSceneEntity__SWIG_1(viewName), true);
  }

  public static void forceLink() {
    IxveVio3DNativeJNI.SCRTModelSceneEntity_forceLink();
  }

  public static long getCPtr(SCRTModelSceneEntity obj) {
    return (obj == null) ? 0 : obj.nativePointer;
  }

  public static java.lang.String getObjectTypeName() {
    return IxveVio3DNativeJNI.SCRTModelSceneEntity_getObjectTypeName();
  }

  /**
   * Wraps the native type descriptor without ownership, or returns null when the native side gives
   * 0.
   */
  public static SWIGTYPE_p_TSRObjectType staticClass() {
    long cPointer = IxveVio3DNativeJNI.SCRTModelSceneEntity_staticClass();
    return (cPointer == 0) ? null : new SWIGTYPE_p_TSRObjectType(cPointer, false);
  }

  @Override
  public void debugRender() {
    IxveVio3DNativeJNI.SCRTModelSceneEntity_debugRender(nativePointer, this);
  }

  /**
   * Clears the inherited owner flag before the native free so the free happens once; super.delete
   * runs on every call, even after the address is already zero.
   */
  @Override
  public synchronized void delete() {
    if (nativePointer != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        IxveVio3DNativeJNI.delete_SCRTModelSceneEntity(nativePointer);
      }

      nativePointer = 0;
    }
    super.delete();
  }

  @Override
  public void finalize() {
    delete();
  }

  @Override
  public SWIGTYPE_p_TSRBBox getBounds() {
    // A new non-owning wrapper is built on each call, so two results for the same box are
    // different Java objects and compare unequal with ==.
    long cPointer = IxveVio3DNativeJNI.SCRTModelSceneEntity_getBounds(nativePointer, this);
    return (cPointer == 0) ? null : new SWIGTYPE_p_TSRBBox(cPointer, false);
  }

  @Override
  public int getKind() {
    return IxveVio3DNativeJNI.SCRTModelSceneEntity_getKind(nativePointer, this);
  }

  /**
   * Reads the texture field directly; null when its native address is 0.
   */
  public TSRTexture getM_pTexture() {
    long cPointer = IxveVio3DNativeJNI.SCRTModelSceneEntity_m_pTexture_get(nativePointer, this);
    return (cPointer == 0) ? null : new TSRTexture(cPointer, false);
  }

  public TSRColor4 getM_vDiffuseColor() {
    long cPointer = IxveVio3DNativeJNI.SCRTModelSceneEntity_m_vDiffuseColor_get(nativePointer, this);
    return (cPointer == 0) ? null : new TSRColor4(cPointer, false);
  }

  public java.lang.String getModelName() {
    return IxveVio3DNativeJNI.SCRTModelSceneEntity_getModelName(nativePointer, this);
  }

  @Override
  public SWIGTYPE_p_TSRObjectType getObjectType() {
    long cPointer = IxveVio3DNativeJNI.SCRTModelSceneEntity_getObjectType(nativePointer, this);
    return (cPointer == 0) ? null : new SWIGTYPE_p_TSRObjectType(cPointer, false);
  }

  public void loadModel(String path) {
    IxveVio3DNativeJNI.SCRTModelSceneEntity_loadModel__SWIG_0(nativePointer, this, path);
  }

  /**
   * Overload for a model already in memory: p_data addresses size bytes, and path is passed
   * alongside it.
   */
  public void loadModel(String path, SWIGTYPE_p_unsigned_char p_data, int size) {
    IxveVio3DNativeJNI.SCRTModelSceneEntity_loadModel__SWIG_1(nativePointer, this, path, SWIGTYPE_p_unsigned_char.getCPtr(p_data), size);
  }

  /**
   * Same shape as the in-memory loadModel overload, used for a texture.
   */
  public void loadTexture(String name, SWIGTYPE_p_unsigned_char p_data, int size) {
    IxveVio3DNativeJNI.SCRTModelSceneEntity_loadTexture(nativePointer, this, name, SWIGTYPE_p_unsigned_char.getCPtr(p_data), size);
  }

  public void onNodeUpdated(SWIGTYPE_p_TSRModelNode pNode, float[] m) {
    IxveVio3DNativeJNI.SCRTModelSceneEntity_onNodeUpdated(nativePointer, this, SWIGTYPE_p_TSRModelNode.getCPtr(pNode), m);
  }

  public void onRender(SWIGTYPE_p_TSRModelInstance pInstance) {
    IxveVio3DNativeJNI.SCRTModelSceneEntity_onRender(nativePointer, this, SWIGTYPE_p_TSRModelInstance.getCPtr(pInstance));
  }

  public void onRenderNodeTriangleSet(long nodeId, SWIGTYPE_p_TSRModelGeometry geometry, SWIGTYPE_p_TSRModelMaterial pMaterial, SWIGTYPE_p_TSRModelMaterial pAmbientMaterial) {
    IxveVio3DNativeJNI.SCRTModelSceneEntity_onRenderNodeTriangleSet(nativePointer, this, nodeId, SWIGTYPE_p_TSRModelGeometry.getCPtr(geometry), SWIGTYPE_p_TSRModelMaterial.getCPtr(pMaterial), SWIGTYPE_p_TSRModelMaterial.getCPtr(pAmbientMaterial));
  }

  public void reloadModel() {
    IxveVio3DNativeJNI.SCRTModelSceneEntity_reloadModel(nativePointer, this);
  }

  @Override
  public void render() {
    IxveVio3DNativeJNI.SCRTModelSceneEntity_render(nativePointer, this);
  }

  @Override
  public void renderRaw() {
    IxveVio3DNativeJNI.SCRTModelSceneEntity_renderRaw(nativePointer, this);
  }

  public void resetTransformation() {
    IxveVio3DNativeJNI.SCRTModelSceneEntity_resetTransformation(nativePointer, this);
  }

  /**
   * Goes through the entity's own native method, whereas setM_vDiffuseColor below writes the field
   * accessor directly.
   */
  public void setDiffuseColor(TSRColor4 color) {
    IxveVio3DNativeJNI.SCRTModelSceneEntity_setDiffuseColor(nativePointer, this, TSRColor4.getCPtr(color), color);
  }

  /**
   * Writes the native field through its accessor rather than through setTexture's native method.
   */
  public void setM_pTexture(TSRTexture value) {
    IxveVio3DNativeJNI.SCRTModelSceneEntity_m_pTexture_set(nativePointer, this, TSRTexture.getCPtr(value), value);
  }

  public void setM_vDiffuseColor(TSRColor4 value) {
    IxveVio3DNativeJNI.SCRTModelSceneEntity_m_vDiffuseColor_set(nativePointer, this, TSRColor4.getCPtr(value), value);
  }

  @Override
  public void setPosition(TSRVector3 position) {
    IxveVio3DNativeJNI.SCRTModelSceneEntity_setPosition(nativePointer, this, TSRVector3.getCPtr(position), position);
  }

  @Override
  public void setRotation(TSRVector3 axis, float angle) {
    IxveVio3DNativeJNI.SCRTModelSceneEntity_setRotation(nativePointer, this, TSRVector3.getCPtr(axis), axis, angle);
  }

  @Override
  public void setScale(TSRVector3 scale) {
    IxveVio3DNativeJNI.SCRTModelSceneEntity_setScale(nativePointer, this, TSRVector3.getCPtr(scale), scale);
  }

  public void setTexture(TSRTexture texture) {
    IxveVio3DNativeJNI.SCRTModelSceneEntity_setTexture(nativePointer, this, TSRTexture.getCPtr(texture), texture);
  }

  @Override
  public void update(float delta) {
    IxveVio3DNativeJNI.SCRTModelSceneEntity_update(nativePointer, this, delta);
  }

  @Override
  public void updateVisibility(TSRCamera pCamera, long lFlags) {
    // Both the camera address and the camera wrapper are passed, and the flags go through
    // unchanged.
    IxveVio3DNativeJNI.SCRTModelSceneEntity_updateVisibility(nativePointer, this, TSRCamera.getCPtr(pCamera), pCamera, lFlags);
  }

}
