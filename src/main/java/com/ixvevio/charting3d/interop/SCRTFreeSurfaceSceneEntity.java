/*
 * Wraps a native free-surface scene entity for Java. Each method forwards to a static call on
 * IxveVio3DNativeJNI, passing the stored native pointer. The inherited SCRTSceneEntity part keeps
 * its own upcast pointer. Callers build the entity, feed geometry through updateMeshes or
 * updateDisplacementCoordinates, and set drawing state such as palette, material, texture and grid
 * properties before rendering. delete releases the native object at most once and leaves the
 * wrapper with a zero pointer.
 */
package com.ixvevio.charting3d.interop;

public class SCRTFreeSurfaceSceneEntity extends SCRTSceneEntity {
  /**
   * Native address of this entity as its own type, kept apart from the base class pointer; it
   * becomes zero once delete has run.
   */
  private transient long swigCPtr;

  public SCRTFreeSurfaceSceneEntity(long cPtr, boolean cMemoryOwn) {
    // The base class receives the pointer converted by the upcast call, while this class keeps the
    // unconverted one, so each level calls native code through the pointer of its own type.
    super(IxveVio3DNativeJNI.SCRTFreeSurfaceSceneEntity_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  public static long getCPtr(SCRTFreeSurfaceSceneEntity obj) {
    return obj == null ? 0 : obj.swigCPtr;
  }

  @Override
  public void finalize() {
    delete();
  }

  @Override
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        // The inherited ownership flag is cleared before the native delete, so a repeated call
        // never frees twice, and the flag is already false when super.delete runs next.
        swigCMemOwn = false;
        IxveVio3DNativeJNI.delete_SCRTFreeSurfaceSceneEntity(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public SCRTFreeSurfaceSceneEntity() {
    this(IxveVio3DNativeJNI.new_SCRTFreeSurfaceSceneEntity(), true);
  }

  @Override
  public TSRTexture getHeightMap() {
    long cPtr = IxveVio3DNativeJNI.SCRTFreeSurfaceSceneEntity_getHeightMap(swigCPtr, this);
    // A zero pointer becomes null; otherwise the wrapper is created with ownership false, so it is
    // not marked as owning the texture.
    return (cPtr == 0) ? null : new TSRTexture(cPtr, false);
  }

  @Override
  public void onEngineRestart() {
    IxveVio3DNativeJNI.SCRTFreeSurfaceSceneEntity_onEngineRestart(swigCPtr, this);
  }

  @Override
  public void render() {
    IxveVio3DNativeJNI.SCRTFreeSurfaceSceneEntity_render(swigCPtr, this);
  }

  @Override
  public void renderRaw() {
    IxveVio3DNativeJNI.SCRTFreeSurfaceSceneEntity_renderRaw(swigCPtr, this);
  }

  public void setCoordinatesOffset(float coordOffsetX, float coordOffsetY, float coordOffsetZ) {
    IxveVio3DNativeJNI.SCRTFreeSurfaceSceneEntity_setCoordinatesOffset(swigCPtr, this, coordOffsetX, coordOffsetY, coordOffsetZ);
  }

  public void setDisplacementPropagation(float includeNaN, float coordZMin, float coordZMax, boolean isVisible) {
    IxveVio3DNativeJNI.SCRTFreeSurfaceSceneEntity_setDisplacementPropagation(swigCPtr, this, includeNaN, coordZMin, coordZMax, isVisible);
  }

  public void setGridDrawingProperties(SCRTGridDrawingProperties pGridDrawingProps) {
    IxveVio3DNativeJNI.SCRTFreeSurfaceSceneEntity_setGridDrawingProperties(swigCPtr, this, SCRTGridDrawingProperties.getCPtr(pGridDrawingProps), pGridDrawingProps);
  }

  @Override
  public void setMaterial(TSRMaterial material) {
    IxveVio3DNativeJNI.SCRTFreeSurfaceSceneEntity_setMaterial(swigCPtr, this, TSRMaterial.getCPtr(material), material);
  }

  public void setPaletteParams(SCRTFreeSurfaceMeshPaletteParams pPaletteParams) {
    IxveVio3DNativeJNI.SCRTFreeSurfaceSceneEntity_setPaletteParams(swigCPtr, this, SCRTFreeSurfaceMeshPaletteParams.getCPtr(pPaletteParams), pPaletteParams);
  }

  public void setTexture(TSRTexture texture) {
    IxveVio3DNativeJNI.SCRTFreeSurfaceSceneEntity_setTexture(swigCPtr, this, TSRTexture.getCPtr(texture), texture);
  }

  public void updateDisplacementCoordinates(float[] coords, int coordCnt, int coordFormat) {
    IxveVio3DNativeJNI.SCRTFreeSurfaceSceneEntity_updateDisplacementCoordinates(swigCPtr, this, coords, coordCnt, coordFormat);
  }

  public void updateMeshes(float[] meshX, float[] meshZ, float[] meshY, float[] meshARGB, int[] meshIndices, int numVertices, int numIndices) {
    // The arrays pass in X, Z, Y order, matching the parameters. numVertices and numIndices are
    // forwarded as given and are not compared with the array lengths here.
    IxveVio3DNativeJNI.SCRTFreeSurfaceSceneEntity_updateMeshes(swigCPtr, this, meshX, meshZ, meshY, meshARGB, meshIndices, numVertices, numIndices);
  }

  @Override
  public int getKind() {
    return IxveVio3DNativeJNI.SCRTFreeSurfaceSceneEntity_getKind(swigCPtr, this);
  }

}
