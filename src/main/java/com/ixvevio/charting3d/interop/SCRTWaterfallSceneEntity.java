/*
 * Wraps a native waterfall scene entity so Java can set its clip, palette and stroke modes, its
 * textures and material, and its stroke and point-marker properties. It also manages which slices
 * are selected, pushes coordinate and height data, and triggers rendering. Every method forwards
 * the stored native address and the Java object to a matching static call on the JNI bridge, so
 * the entity's state lives on the native side. Object arguments cross as addresses taken from
 * getCPtr, which gives 0 for a null argument. delete frees the native object only when swigCMemOwn
 * is set, and then calls the superclass delete.
 */
package com.ixvevio.charting3d.interop;

public class SCRTWaterfallSceneEntity extends SCRTSceneEntity {
  private transient long nativePtr;

  public SCRTWaterfallSceneEntity(long nativePtr, boolean ignore) {
	  // The superclass receives the address converted by the upcast call. This class keeps the
	  // original address for its own calls.
	  super(IxveVio3DNativeJNI.SCRTWaterfallSceneEntity_SWIGUpcast(nativePtr), ignore);
    this.nativePtr = nativePtr;
  }

  public static long getCPtr(SCRTWaterfallSceneEntity obj) {
    return (obj == null) ? 0 : obj.nativePtr;
  }

  public void finalize() {
    delete();
  }

  /**
   * swigCMemOwn is cleared first and the address is zeroed afterwards, so repeated calls from code
   * and from finalize free the native object at most once.
   */
  public synchronized void delete() {
    if (nativePtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        IxveVio3DNativeJNI.delete_SCRTWaterfallSceneEntity(nativePtr);
      }
      nativePtr = 0;
    }
    super.delete();
  }

  public SCRTWaterfallSceneEntity() {
    this(IxveVio3DNativeJNI.new_SCRTWaterfallSceneEntity(), true);
  }

  public void setClipMode(int value) {
    IxveVio3DNativeJNI.SCRTWaterfallSceneEntity_setClipMode(nativePtr, this, value);
  }

  public void setMaterial(TSRMaterial pMaterial) {
    IxveVio3DNativeJNI.SCRTWaterfallSceneEntity_setMaterial(nativePtr, this, TSRMaterial.getCPtr(pMaterial), pMaterial);
  }

  public void setPaletteMode(int paletteMode) {
    IxveVio3DNativeJNI.SCRTWaterfallSceneEntity_setPaletteMode(nativePtr, this, paletteMode);
  }

  public void setFillTexture(TSRTexture paletteTexture) {
    IxveVio3DNativeJNI.SCRTWaterfallSceneEntity_setFillTexture(nativePtr, this, TSRTexture.getCPtr(paletteTexture), paletteTexture);
  }

  public void setStrokePaletteMode(int paletteMode) {
    IxveVio3DNativeJNI.SCRTWaterfallSceneEntity_setStrokePaletteMode(nativePtr, this, paletteMode);
  }

  public void setStrokeTexture(TSRTexture paletteTexture) {
    IxveVio3DNativeJNI.SCRTWaterfallSceneEntity_setStrokeTexture(nativePtr, this, TSRTexture.getCPtr(paletteTexture), paletteTexture);
  }

  public void selectSlice(int iSliceIndex) {
    IxveVio3DNativeJNI.SCRTWaterfallSceneEntity_selectSlice(nativePtr, this, iSliceIndex);
  }

  public void deselectSlice(int iSliceIndex) {
    IxveVio3DNativeJNI.SCRTWaterfallSceneEntity_deselectSlice(nativePtr, this, iSliceIndex);
  }

  public void deselectAllSlices() {
    IxveVio3DNativeJNI.SCRTWaterfallSceneEntity_deselectAllSlices(nativePtr, this);
  }

  public boolean isSliceSelected(int sliceIndex) {
    return IxveVio3DNativeJNI.SCRTWaterfallSceneEntity_isSliceSelected(nativePtr, this, sliceIndex);
  }

  public void setSelectedTexture(TSRTexture selectedTexture) {
    IxveVio3DNativeJNI.SCRTWaterfallSceneEntity_setSelectedTexture(nativePtr, this, TSRTexture.getCPtr(selectedTexture), selectedTexture);
  }

  /**
   * All five values are passed on unchanged. A null texture or mesh reaches the native side as
   * address 0.
   */
  public void setPointMarkerProps(float fPointSize, int iVisibleMask, int iSlicesMask, TSRTexture pTexture, TSRIndexedMesh pMesh) {
    IxveVio3DNativeJNI.SCRTWaterfallSceneEntity_setPointMarkerProps(nativePtr, this, fPointSize, iVisibleMask, iSlicesMask, TSRTexture.getCPtr(pTexture), pTexture, TSRIndexedMesh.getCPtr(pMesh), pMesh);
  }

  public void updateHeightCoordinates(float[] arrData, int pointsCount, int pointOffset) {
    // The array goes across with a separate count and offset. The Java side does not check these
    // against arrData.length.
    IxveVio3DNativeJNI.SCRTWaterfallSceneEntity_updateHeightCoordinates(nativePtr, this, arrData, pointsCount, pointOffset);
  }

  /**
   * This method returns void, so the two int arrays are the only way the native call could hand
   * back a slice index and a segment index.
   */
  public void convertVertexIdToSliceIndexAndPointIndex(long intersectedVertex, int[] sliceIndex, int[] segmentIndex) {
    IxveVio3DNativeJNI.SCRTWaterfallSceneEntity_convertVertexIdToSliceIndexAndPointIndex(nativePtr, this, intersectedVertex, sliceIndex, segmentIndex);
  }

  public void updateMeshes(float[] arrX, float[] arrY, int iPointsCount, int iSlicesCount, float fPointsDepth, float fDepth, float fStrokeThickness) {
    IxveVio3DNativeJNI.SCRTWaterfallSceneEntity_updateMeshes(nativePtr, this, arrX, arrY, iPointsCount, iSlicesCount, fPointsDepth, fDepth, fStrokeThickness);
  }

  public void setStrokeProps(float fOffset, int iAxisPresenceMask) {
    IxveVio3DNativeJNI.SCRTWaterfallSceneEntity_setStrokeProps(nativePtr, this, fOffset, iAxisPresenceMask);
  }

  public int getKind() {
    return IxveVio3DNativeJNI.SCRTWaterfallSceneEntity_getKind(nativePtr, this);
  }

  public void onEngineRestart() {
    IxveVio3DNativeJNI.SCRTWaterfallSceneEntity_onEngineRestart(nativePtr, this);
  }

  public void render() {
    IxveVio3DNativeJNI.SCRTWaterfallSceneEntity_render(nativePtr, this);
  }

  public void renderRaw() {
    IxveVio3DNativeJNI.SCRTWaterfallSceneEntity_renderRaw(nativePtr, this);
  }

}
