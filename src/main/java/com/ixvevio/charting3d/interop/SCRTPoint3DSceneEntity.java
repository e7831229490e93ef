/*
 * Wraps a native scene entity that draws point markers. The marker is chosen by a type number, a
 * mesh or a texture, and colour, size, opacity and transparency support are stored natively and
 * read back through matching getters. updateMeshes sends per-point data from parallel Java arrays
 * in one call. The constructor gives SCRTSceneEntity the upcast base address and keeps the derived
 * address here, and delete releases the derived object before calling super.delete.
 */
package com.ixvevio.charting3d.interop;

public class SCRTPoint3DSceneEntity extends SCRTSceneEntity {
  /**
   * Derived native address used by every call in this class; zero after delete.
   */
  private transient long nativePointer;

  public SCRTPoint3DSceneEntity() {
    this(IxveVio3DNativeJNI.new_SCRTPoint3DSceneEntity(), true);
  }

  public SCRTPoint3DSceneEntity(long cMemoryAddress, boolean cMemoryOwn) {
    // Superclass gets the converted base address, this field the raw derived one.
    super(IxveVio3DNativeJNI.SCRTPoint3DSceneEntity_SWIGUpcast(cMemoryAddress), cMemoryOwn);
    nativePointer = cMemoryAddress;
  }

  /**
   * Yields 0 for null, so an absent entity can be passed to native calls.
   */
  public static long getCPtr(SCRTPoint3DSceneEntity obj) {
    return (obj == null) ? 0 : obj.nativePointer;
  }

  @Override
  public synchronized void delete() {
    // The inherited owner flag is cleared before the native free and the address is zeroed after
    // it, so repeated calls never free twice here and only reach super.delete.
    if (nativePointer != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        IxveVio3DNativeJNI.delete_SCRTPoint3DSceneEntity(nativePointer);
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
  public SWIGTYPE_p_SCRTMesh getMesh() {
    long cPointer = IxveVio3DNativeJNI.SCRTPoint3DSceneEntity_getMesh(nativePointer, this);
    return (cPointer == 0) ? null : new SWIGTYPE_p_SCRTMesh(cPointer, false);
  }

  /**
   * Returns the same packed int that setPointColor takes.
   */
  public int getPointColor() {
    return IxveVio3DNativeJNI.SCRTPoint3DSceneEntity_getPointColor(nativePointer, this);
  }

  /**
   * Fresh wrapper with owner false on each call; null when the native side gives address 0.
   */
  public TSRIndexedMesh getPointMarkerMesh() {
    long cPointer = IxveVio3DNativeJNI.SCRTPoint3DSceneEntity_getPointMarkerMesh(nativePointer, this);
    return (cPointer == 0) ? null : new TSRIndexedMesh(cPointer, false);
  }

  /**
   * Same pattern as getPointMarkerMesh: non-owning wrapper or null.
   */
  public TSRTexture getPointMarkerTexture() {
    long cPointer = IxveVio3DNativeJNI.SCRTPoint3DSceneEntity_getPointMarkerTexture(nativePointer, this);
    return (cPointer == 0) ? null : new TSRTexture(cPointer, false);
  }

  public int getPointMarkerType() {
    return IxveVio3DNativeJNI.SCRTPoint3DSceneEntity_getPointMarkerType(nativePointer, this);
  }

  public float getPointSize() {
    return IxveVio3DNativeJNI.SCRTPoint3DSceneEntity_getPointSize(nativePointer, this);
  }

  public boolean getSupportTransparency() {
    return IxveVio3DNativeJNI.SCRTPoint3DSceneEntity_getSupportTransparency(nativePointer, this);
  }

  @Override
  public void render() {
    IxveVio3DNativeJNI.SCRTPoint3DSceneEntity_render(nativePointer, this);
  }

  @Override
  public void renderRaw() {
    IxveVio3DNativeJNI.SCRTPoint3DSceneEntity_renderRaw(nativePointer, this);
  }

  @Override
  public void setMaterial(TSRMaterial material) {
    IxveVio3DNativeJNI.SCRTPoint3DSceneEntity_setMaterial(nativePointer, this, TSRMaterial.getCPtr(material), material);
  }

  public void setOpacity(float opacity) {
    IxveVio3DNativeJNI.SCRTPoint3DSceneEntity_setOpacity(nativePointer, this, opacity);
  }

  public void setPointColor(int argb) {
    IxveVio3DNativeJNI.SCRTPoint3DSceneEntity_setPointColor(nativePointer, this, argb);
  }

  public void setPointMarkerMesh(TSRIndexedMesh mesh) {
    IxveVio3DNativeJNI.SCRTPoint3DSceneEntity_setPointMarkerMesh(nativePointer, this, TSRIndexedMesh.getCPtr(mesh), mesh);
  }

  public void setPointMarkerTexture(TSRTexture texture) {
    IxveVio3DNativeJNI.SCRTPoint3DSceneEntity_setPointMarkerTexture(nativePointer, this, TSRTexture.getCPtr(texture), texture);
  }

  public void setPointMarkerType(int type) {
    IxveVio3DNativeJNI.SCRTPoint3DSceneEntity_setPointMarkerType(nativePointer, this, type);
  }

  public void setPointSize(float size) {
    IxveVio3DNativeJNI.SCRTPoint3DSceneEntity_setPointSize(nativePointer, this, size);
  }

  public void setSupportTransparency(boolean value) {
    IxveVio3DNativeJNI.SCRTPoint3DSceneEntity_setSupportTransparency(nativePointer, this, value);
  }

  @Override
  public void update(float delta) {
    IxveVio3DNativeJNI.SCRTPoint3DSceneEntity_update(nativePointer, this, delta);
  }

  /**
   * size is passed separately from the array lengths, and nothing here checks the arrays against
   * it or against each other.
   */
  public void updateMeshes(float[] p_x, float[] p_y, float[] p_texCoord, int[] p_indices, float[] p_sizes, int size) {
    IxveVio3DNativeJNI.SCRTPoint3DSceneEntity_updateMeshes(nativePointer, this, p_x, p_y, p_texCoord, p_indices, p_sizes, size);
  }

}
