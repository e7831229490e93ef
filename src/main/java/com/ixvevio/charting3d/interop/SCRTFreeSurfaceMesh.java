/*
 * Wraps a native free-surface mesh built from column and row counts plus a selection helper.
 * fillMesh loads value, parameter and color arrays, and render draws the mesh using grid
 * properties, palette parameters and an under-sampling factor. The setters adjust opacity, clip
 * planes, coordinate offsets, displacement constraints and per-cell color overrides. The object is
 * owned when it is created here, and delete frees it once.
 */
package com.ixvevio.charting3d.interop;

public class SCRTFreeSurfaceMesh {
  public transient boolean swigCMemOwn;
  private transient long nativePtr;

  public SCRTFreeSurfaceMesh(int nColCount, int nRowCount, TSRSelectionHelper pSelectionHelper) {
    // getCPtr maps a null selection helper to a zero pointer, and the Java object travels with it.
    this(IxveVio3DNativeJNI.new_SCRTFreeSurfaceMesh(nColCount, nRowCount, TSRSelectionHelper.getCPtr(pSelectionHelper), pSelectionHelper), true);
  }

  public SCRTFreeSurfaceMesh(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    nativePtr = cPtr;
  }

  public static long getCPtr(SCRTFreeSurfaceMesh obj) {
    return (obj == null) ? 0 : obj.nativePtr;
  }

  public synchronized void delete() {
    if (nativePtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        IxveVio3DNativeJNI.delete_SCRTFreeSurfaceMesh(nativePtr);
      }
      nativePtr = 0;
    }
  }

  /**
   * All three arrays are forwarded as they are, with no length checks in Java.
   */
  public void fillMesh(float[] values, float[] pParams, float[] colors) {
    IxveVio3DNativeJNI.SCRTFreeSurfaceMesh_fillMesh(nativePtr, this, values, pParams, colors);
  }

  @Override
  public void finalize() {
    delete();
  }

  public float getOpacity() {
    return IxveVio3DNativeJNI.SCRTFreeSurfaceMesh_getOpacity(nativePtr, this);
  }

  public void render(SCRTGridDrawingProperties pGridProperties, SCRTFreeSurfaceMeshPaletteParams paletteParams, int iUnderSampling) {
    // Both parameter objects pass as pointers, so a null turns into zero; iUnderSampling is not
    // range-checked here.
    IxveVio3DNativeJNI.SCRTFreeSurfaceMesh_render(nativePtr, this, SCRTGridDrawingProperties.getCPtr(pGridProperties), pGridProperties, SCRTFreeSurfaceMeshPaletteParams.getCPtr(paletteParams), paletteParams, iUnderSampling);
  }

  public void setCellColorOverride(long index, long color, long size) {
    IxveVio3DNativeJNI.SCRTFreeSurfaceMesh_setCellColorOverride(nativePtr, this, index, color, size);
  }

  public void setClipPlane(TSRPlane plane, int index) {
    // index picks the clip-plane slot, and Java does not bound it.
    IxveVio3DNativeJNI.SCRTFreeSurfaceMesh_setClipPlane(nativePtr, this, TSRPlane.getCPtr(plane), plane, index);
  }

  public void setCoordinatesOffset(TSRVector4 offset) {
    IxveVio3DNativeJNI.SCRTFreeSurfaceMesh_setCoordinatesOffset(nativePtr, this, TSRVector4.getCPtr(offset), offset);
  }

  public void setDisplacementAxesConstraints(TSRVector4 axesConstraints) {
    IxveVio3DNativeJNI.SCRTFreeSurfaceMesh_setDisplacementAxesConstraints(nativePtr, this, TSRVector4.getCPtr(axesConstraints), axesConstraints);
  }

  public void setOpacity(float opacity) {
    IxveVio3DNativeJNI.SCRTFreeSurfaceMesh_setOpacity(nativePtr, this, opacity);
  }

  public void updateCellInfoMaskTexture() {
    IxveVio3DNativeJNI.SCRTFreeSurfaceMesh_updateCellInfoMaskTexture(nativePtr, this);
  }

}
