/*
 * Wraps a native grid mesh scene entity as a subclass of SCRTSceneEntity, forwarding every call to
 * IxveVio3DNativeJNI with its own pointer. Data flows in through updateMeshes or
 * updateHeightCoordinates. Ranges are set with setMeshRange and setVisibleRange. Drawing state
 * comes from grid properties, material, texture, and the heightmap scale and offset. render or
 * renderRaw then draws it.
 */
package com.ixvevio.charting3d.interop;

public class SCRTGridMeshEntity extends SCRTSceneEntity {
  private transient long swigCPtr;

  public SCRTGridMeshEntity(long cPtr, boolean cMemoryOwn) {
    // The base class receives the upcast pointer, while this class keeps the original one for its
    // own native calls.
    super(IxveVio3DNativeJNI.SCRTGridMeshEntity_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  public static long getCPtr(SCRTGridMeshEntity obj) {
    return obj == null ? 0 : obj.swigCPtr;
  }

  @Override
  public void finalize() {
    delete();
  }

  @Override
  public synchronized void delete() {
    if (swigCPtr != 0) {
      // The inherited flag is set false before the native delete, so it is already false when
      // super.delete runs next. The pointer is then zeroed, so repeated calls skip this block.
      if (swigCMemOwn) {
        swigCMemOwn = false;
        IxveVio3DNativeJNI.delete_SCRTGridMeshEntity(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public SCRTGridMeshEntity() {
    this(IxveVio3DNativeJNI.new_SCRTGridMeshEntity(), true);
  }

  @Override
  public TSRTexture getHeightMap() {
    long cPtr = IxveVio3DNativeJNI.SCRTGridMeshEntity_getHeightMap(swigCPtr, this);
    // Returns null for a zero pointer; otherwise a wrapper with ownership false.
    return (cPtr == 0) ? null : new TSRTexture(cPtr, false);
  }

  @Override
  public void onEngineRestart() {
    IxveVio3DNativeJNI.SCRTGridMeshEntity_onEngineRestart(swigCPtr, this);
  }

  @Override
  public void render() {
    IxveVio3DNativeJNI.SCRTGridMeshEntity_render(swigCPtr, this);
  }

  @Override
  public void renderRaw() {
    IxveVio3DNativeJNI.SCRTGridMeshEntity_renderRaw(swigCPtr, this);
  }

  public void setGridDrawingProperties(SCRTGridDrawingProperties pGridDrawingProps) {
    IxveVio3DNativeJNI.SCRTGridMeshEntity_setGridDrawingProperties(swigCPtr, this, SCRTGridDrawingProperties.getCPtr(pGridDrawingProps), pGridDrawingProps);
  }

  public void setHeightmapScaleOffset(double dHeightmapScale, double dHeightmapOffset) {
    IxveVio3DNativeJNI.SCRTGridMeshEntity_setHeightmapScaleOffset(swigCPtr, this, dHeightmapScale, dHeightmapOffset);
  }

  @Override
  public void setMaterial(TSRMaterial material) {
    IxveVio3DNativeJNI.SCRTGridMeshEntity_setMaterial(swigCPtr, this, TSRMaterial.getCPtr(material), material);
  }

  public void setMeshRange(SCRTAxisRange xRange, SCRTAxisRange zRange, SCRTAxisRange yRange) {
    // Ranges are passed in x, z, y order, and a null range passes a zero pointer.
    IxveVio3DNativeJNI.SCRTGridMeshEntity_setMeshRange(swigCPtr, this, SCRTAxisRange.getCPtr(xRange), xRange, SCRTAxisRange.getCPtr(zRange), zRange, SCRTAxisRange.getCPtr(yRange), yRange);
  }

  public void setTexture(TSRTexture texture) {
    IxveVio3DNativeJNI.SCRTGridMeshEntity_setTexture(swigCPtr, this, TSRTexture.getCPtr(texture), texture);
  }

  public void setVisibleRange(SCRTAxisRange xRange, SCRTAxisRange zRange, SCRTAxisRange yRange) {
    IxveVio3DNativeJNI.SCRTGridMeshEntity_setVisibleRange(swigCPtr, this, SCRTAxisRange.getCPtr(xRange), xRange, SCRTAxisRange.getCPtr(zRange), zRange, SCRTAxisRange.getCPtr(yRange), yRange);
  }

  public void updateHeightCoordinates(float[] coords, int coordCnt, int coordFormat) {
    IxveVio3DNativeJNI.SCRTGridMeshEntity_updateHeightCoordinates(swigCPtr, this, coords, coordCnt, coordFormat);
  }

  public void updateMeshes(float[] meshVertices, float[] meshARGB, int[] meshIndices, int numVertices, int numIndices, int vStride_) {
    // Vertices arrive as one flat array rather than the separate X, Z, Y arrays of the
    // free-surface entity. vStride_ and the counts are forwarded as given and are not compared
    // with the array lengths here.
    IxveVio3DNativeJNI.SCRTGridMeshEntity_updateMeshes(swigCPtr, this, meshVertices, meshARGB, meshIndices, numVertices, numIndices, vStride_);
  }

}
