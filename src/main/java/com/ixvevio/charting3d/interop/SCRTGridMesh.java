/*
 * Wraps a native grid mesh built from a u by v grid of positions, with data spacing and a
 * selection helper. It forwards opacity, per-cell colour overrides, clip planes and rendering to
 * native code. There are two render overloads. One takes explicit flags and a coordinate
 * rectangle; the other takes drawing properties, a data scale and offset, and clip plane indices.
 */
package com.ixvevio.charting3d.interop;

public class SCRTGridMesh {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public SCRTGridMesh(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(SCRTGridMesh obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @Override
  public void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        IxveVio3DNativeJNI.delete_SCRTGridMesh(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public SCRTGridMesh(int uPositions, int vPositions, float dataDeltaX, float dataDeltaY, TSRSelectionHelper selectionHelper) {
    // The selection helper is passed both as a pointer, which is zero for null, and as the object
    // itself. The mesh owns the native object it creates here.
    this(IxveVio3DNativeJNI.new_SCRTGridMesh(uPositions, vPositions, dataDeltaX, dataDeltaY, TSRSelectionHelper.getCPtr(selectionHelper), selectionHelper), true);
  }

  public void updateCellInfoMaskTexture() {
    IxveVio3DNativeJNI.SCRTGridMesh_updateCellInfoMaskTexture(swigCPtr, this);
  }

  public void setOpacity(float fNewOpacity) {
    IxveVio3DNativeJNI.SCRTGridMesh_setOpacity(swigCPtr, this, fNewOpacity);
  }

  public float getOpacity() {
    return IxveVio3DNativeJNI.SCRTGridMesh_getOpacity(swigCPtr, this);
  }

  /**
   * The cell indices and the colour are Java longs passed through unchanged.
   */
  public void setCellColorOverride(long i, long j, long ulColorOverride) {
    IxveVio3DNativeJNI.SCRTGridMesh_setCellColorOverride(swigCPtr, this, i, j, ulColorOverride);
  }

  public void setClipPlane(TSRPlane pOptionalNewClipPlane, int idx) {
    // The plane is optional: null passes a zero pointer together with the slot index idx.
    IxveVio3DNativeJNI.SCRTGridMesh_setClipPlane(swigCPtr, this, TSRPlane.getCPtr(pOptionalNewClipPlane), pOptionalNewClipPlane, idx);
  }

  public void recreateSolidMesh() {
    IxveVio3DNativeJNI.SCRTGridMesh_recreateSolidMesh(swigCPtr, this);
  }

  public void render(boolean useHeightmap, boolean solidMesh, int clipPlaneFlags, float x0Coord, float y0Coord, float x1Coord, float y1Coord) {
    IxveVio3DNativeJNI.SCRTGridMesh_render__SWIG_0(swigCPtr, this, useHeightmap, solidMesh, clipPlaneFlags, x0Coord, y0Coord, x1Coord, y1Coord);
  }

  public void render(SCRTGridDrawingProperties pGridDrawingProps, SCRTGridMeshDataScaleOffset pDataScaleOffset, int clipPlaneIndicies) {
    IxveVio3DNativeJNI.SCRTGridMesh_render__SWIG_1(swigCPtr, this, SCRTGridDrawingProperties.getCPtr(pGridDrawingProps), pGridDrawingProps, SCRTGridMeshDataScaleOffset.getCPtr(pDataScaleOffset), pDataScaleOffset, clipPlaneIndicies);
  }

}
