/*
 * Wraps a native columns scene entity: every method passes nativePtr and this to a static
 * IxveVio3DNativeJNI entry point, so after delete the calls hand native code a zero pointer. The
 * constructor gives the base class an upcast pointer and keeps the subclass pointer here, so one
 * native object has two pointer fields. delete frees the native object only if this wrapper owns
 * it, then runs the base delete. Mesh getters wrap the returned pointer without taking ownership.
 */
package com.ixvevio.charting3d.interop;

public class SCRTColumnsSceneEntity extends SCRTSceneEntity {
  /**
   * Subclass-typed address of the native object, cleared to zero by delete; the base class keeps
   * its own upcast address.
   */
  private transient long nativePtr;

  public SCRTColumnsSceneEntity(long cPtr, boolean cMemoryOwn) {
    // The base class needs the pointer converted to its own type, so native code upcasts it before
    // super runs, and cPtr itself is stored only afterwards.
    super(IxveVio3DNativeJNI.SCRTColumnsSceneEntity_SWIGUpcast(cPtr), cMemoryOwn);
    nativePtr = cPtr;
  }

  public SCRTColumnsSceneEntity(boolean rasterize) {
    // Passing true makes this wrapper the owner that delete will free.
    this(IxveVio3DNativeJNI.new_SCRTColumnsSceneEntity(rasterize), true);
  }

  public static long getCPtr(SCRTColumnsSceneEntity obj) {
    return (obj == null) ? 0 : obj.nativePtr;
  }

  @Override
  public synchronized void delete() {
    // Clearing swigCMemOwn before the native free means a second delete, such as the one finalize
    // makes after an explicit call, skips the free; nativePtr is zeroed even for non-owned
    // handles.
    if (nativePtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        IxveVio3DNativeJNI.delete_SCRTColumnsSceneEntity(nativePtr);
      }
      nativePtr = 0;
    }
    // swigCMemOwn is already false by this point, so the base delete sees the object as not owned.
    super.delete();
  }

  @Override
  public void finalize() {
    delete();
  }

  public int getColor() {
    return IxveVio3DNativeJNI.SCRTColumnsSceneEntity_getColor(nativePtr, this);
  }

  public TSRIndexedMesh getInstanceMesh() {
    long cPtr = IxveVio3DNativeJNI.SCRTColumnsSceneEntity_getInstanceMesh(nativePtr, this);
    // A zero pointer gives null; otherwise the mesh wrapper is created with ownership false.
    return (cPtr == 0) ? null : new TSRIndexedMesh(cPtr, false);
  }

  public float getInstanceSize() {
    return IxveVio3DNativeJNI.SCRTColumnsSceneEntity_getInstanceSize(nativePtr, this);
  }

  @Override
  public int getKind() {
    return IxveVio3DNativeJNI.SCRTColumnsSceneEntity_getKind(nativePtr, this);
  }

  @Override
  public SWIGTYPE_p_SCRTMesh getMesh() {
    long cPtr = IxveVio3DNativeJNI.SCRTColumnsSceneEntity_getMesh(nativePtr, this);
    return (cPtr == 0) ? null : new SWIGTYPE_p_SCRTMesh(cPtr, false);
  }

  @Override
  public void render() {
    IxveVio3DNativeJNI.SCRTColumnsSceneEntity_render(nativePtr, this);
  }

  @Override
  public void renderRaw() {
    IxveVio3DNativeJNI.SCRTColumnsSceneEntity_renderRaw(nativePtr, this);
  }

  public void setColor(int color) {
    IxveVio3DNativeJNI.SCRTColumnsSceneEntity_setColor(nativePtr, this, color);
  }

  public void setInstanceMesh(TSRIndexedMesh mesh) {
    // getCPtr turns a null mesh into a zero pointer, and the Java object is passed along with it.
    IxveVio3DNativeJNI.SCRTColumnsSceneEntity_setInstanceMesh(nativePtr, this, TSRIndexedMesh.getCPtr(mesh), mesh);
  }

  public void setInstanceSize(float size) {
    IxveVio3DNativeJNI.SCRTColumnsSceneEntity_setInstanceSize(nativePtr, this, size);
  }

  @Override
  public void setMaterial(TSRMaterial material) {
    IxveVio3DNativeJNI.SCRTColumnsSceneEntity_setMaterial(nativePtr, this, TSRMaterial.getCPtr(material), material);
  }

  public void setOpacity(float opacity) {
    IxveVio3DNativeJNI.SCRTColumnsSceneEntity_setOpacity(nativePtr, this, opacity);
  }

  public void updateHeightMap(int numberOfPointsFromSeries, float[] positions) {
    IxveVio3DNativeJNI.SCRTColumnsSceneEntity_updateHeightMap(nativePtr, this, numberOfPointsFromSeries, positions);
  }

  public void updateMeshes(float[] positions, float[] orientations, float[] sizes, float[] colors, int[] selection, int indicesCount) {
    // The six arrays and indicesCount are forwarded unchanged, and their lengths are not checked
    // against each other on the Java side.
    IxveVio3DNativeJNI.SCRTColumnsSceneEntity_updateMeshes(nativePtr, this, positions, orientations, sizes, colors, selection, indicesCount);
  }

}
