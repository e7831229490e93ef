/*
 * Wraps a native entity that combines a line part and a point part. Line settings (antialiasing,
 * strips, stroke thickness) and point settings (marker type, mesh, texture, size, transparency)
 * are set and read through this entity's own native methods. getLineEntity and getPointEntity
 * expose the two parts as wrappers created with the owner flag false. updateMeshes sends
 * coordinates, texture coordinates, indices, an extra indexation array and sizes in one call.
 * Construction and delete follow the pattern of the other entities: the upcast address goes to
 * SCRTSceneEntity, the derived one stays here, and the derived object is freed first when owned.
 */
package com.ixvevio.charting3d.interop;

public class SCRTPointLine3DSceneEntity extends SCRTSceneEntity {
  /**
   * Derived native address; zero after delete, after which calls pass 0 to native code.
   */
  private transient long nativePointer;

  public SCRTPointLine3DSceneEntity() {
    this(IxveVio3DNativeJNI.new_SCRTPointLine3DSceneEntity(), true);
  }

  public SCRTPointLine3DSceneEntity(long cMemoryAddress, boolean cMemoryOwn) {
    // Superclass gets the converted base address; the raw derived one is kept below.
    super(IxveVio3DNativeJNI.SCRTPointLine3DSceneEntity_SWIGUpcast(cMemoryAddress), cMemoryOwn);
    nativePointer = cMemoryAddress;
  }

  public static long getCPtr(SCRTPointLine3DSceneEntity obj) {
    return (obj == null) ? 0 : obj.nativePointer;
  }

  @Override
  public synchronized void delete() {
    // Owner flag cleared before the free and address zeroed after it, so a second call from user
    // code or finalize only reaches super.delete.
    if (nativePointer != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        IxveVio3DNativeJNI.delete_SCRTPointLine3DSceneEntity(nativePointer);
      }

      nativePointer = 0;
    }
    super.delete();
  }

  @Override
  public void finalize() {
    delete();
  }

  public boolean getIsLineAntialiased() {
    return IxveVio3DNativeJNI.SCRTPointLine3DSceneEntity_getIsLineAntialiased(nativePointer, this);
  }

  public boolean getIsLineStrips() {
    return IxveVio3DNativeJNI.SCRTPointLine3DSceneEntity_getIsLineStrips(nativePointer, this);
  }

  /**
   * Builds a new wrapper on each call with the owner flag false, so it does not own the native
   * line part; null when the native side gives address 0.
   */
  public SCRTLine3DSceneEntity getLineEntity() {
    long cPointer = IxveVio3DNativeJNI.SCRTPointLine3DSceneEntity_getLineEntity(nativePointer, this);
    return (cPointer == 0) ? null : new SCRTLine3DSceneEntity(cPointer, false);
  }

  public float getLineStrokeThickness() {
    return IxveVio3DNativeJNI.SCRTPointLine3DSceneEntity_getLineStrokeThickness(nativePointer, this);
  }

  /**
   * Same for the point part, wrapped as SCRTPoint3DSceneEntity, which also offers setters this
   * class lacks, such as setPointColor.
   */
  public SCRTPoint3DSceneEntity getPointEntity() {
    long cPointer = IxveVio3DNativeJNI.SCRTPointLine3DSceneEntity_getPointEntity(nativePointer, this);
    return (cPointer == 0) ? null : new SCRTPoint3DSceneEntity(cPointer, false);
  }

  public TSRIndexedMesh getPointMarkerMesh() {
    long cPointer = IxveVio3DNativeJNI.SCRTPointLine3DSceneEntity_getPointMarkerMesh(nativePointer, this);
    return (cPointer == 0) ? null : new TSRIndexedMesh(cPointer, false);
  }

  public TSRTexture getPointMarkerTexture() {
    long cPointer = IxveVio3DNativeJNI.SCRTPointLine3DSceneEntity_getPointMarkerTexture(nativePointer, this);
    return (cPointer == 0) ? null : new TSRTexture(cPointer, false);
  }

  public int getPointMarkerType() {
    return IxveVio3DNativeJNI.SCRTPointLine3DSceneEntity_getPointMarkerType(nativePointer, this);
  }

  public float getPointSize() {
    return IxveVio3DNativeJNI.SCRTPointLine3DSceneEntity_getPointSize(nativePointer, this);
  }

  public boolean getPointSupportTransparency() {
    return IxveVio3DNativeJNI.SCRTPointLine3DSceneEntity_getPointSupportTransparency(nativePointer, this);
  }

  public void setIsLineAntialiased(boolean value) {
    IxveVio3DNativeJNI.SCRTPointLine3DSceneEntity_setIsLineAntialiased(nativePointer, this, value);
  }

  public void setIsLineStrips(boolean value) {
    IxveVio3DNativeJNI.SCRTPointLine3DSceneEntity_setIsLineStrips(nativePointer, this, value);
  }

  public void setLineStrokeThickness(float thickness) {
    IxveVio3DNativeJNI.SCRTPointLine3DSceneEntity_setLineStrokeThickness(nativePointer, this, thickness);
  }

  @Override
  public void setMaterial(TSRMaterial material) {
    IxveVio3DNativeJNI.SCRTPointLine3DSceneEntity_setMaterial(nativePointer, this, TSRMaterial.getCPtr(material), material);
  }

  /**
   * Opacity goes through this entity's own native method rather than through either part wrapper.
   */
  public void setOpacity(float opacity) {
    IxveVio3DNativeJNI.SCRTPointLine3DSceneEntity_setOpacity(nativePointer, this, opacity);
  }

  public void setPointMarkerMesh(TSRIndexedMesh mesh) {
    IxveVio3DNativeJNI.SCRTPointLine3DSceneEntity_setPointMarkerMesh(nativePointer, this, TSRIndexedMesh.getCPtr(mesh), mesh);
  }

  public void setPointMarkerTexture(TSRTexture texture) {
    IxveVio3DNativeJNI.SCRTPointLine3DSceneEntity_setPointMarkerTexture(nativePointer, this, TSRTexture.getCPtr(texture), texture);
  }

  public void setPointMarkerType(int type) {
    IxveVio3DNativeJNI.SCRTPointLine3DSceneEntity_setPointMarkerType(nativePointer, this, type);
  }

  public void setPointSize(float size) {
    IxveVio3DNativeJNI.SCRTPointLine3DSceneEntity_setPointSize(nativePointer, this, size);
  }

  public void setPointSupportTransparency(boolean value) {
    IxveVio3DNativeJNI.SCRTPointLine3DSceneEntity_setPointSupportTransparency(nativePointer, this, value);
  }

  /**
   * Compared with SCRTPoint3DSceneEntity.updateMeshes, this takes an additional p_indexation
   * array. size travels separately, and nothing here checks it against the array lengths.
   */
  public void updateMeshes(float[] p_x, float[] p_y, float[] p_texCoord, int[] p_indices, int[] p_indexation, float[] p_sizes, int size) {
    IxveVio3DNativeJNI.SCRTPointLine3DSceneEntity_updateMeshes(nativePointer, this, p_x, p_y, p_texCoord, p_indices, p_indexation, p_sizes, size);
  }

}
