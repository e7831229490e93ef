/*
 * Wraps a native selection render pass, a TSRRenderPass subclass, with resize, update and submit
 * overrides and calls to read back selection pixels. As in TSRSceneEntity, it keeps its derived
 * address for its own calls and gives the upcast address to the base. delete releases the derived
 * object first, then the base. getInstance wraps a shared instance without owning it, while the
 * world-taking constructor allocates and owns a new pass.
 */
package com.ixvevio.charting3d.interop;

public class TSRSelectionPass extends TSRRenderPass {
  private transient long nativePointer;

  public TSRSelectionPass(long cPtr, boolean cMemoryOwn) {
    super(IxveVio3DNativeJNI.TSRSelectionPass_SWIGUpcast(cPtr), cMemoryOwn);
    nativePointer = cPtr;
  }

  public static long getCPtr(TSRSelectionPass obj) {
    return (obj == null) ? 0 : obj.nativePointer;
  }

  @Override
  public synchronized void delete() {
    if (nativePointer != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        IxveVio3DNativeJNI.delete_TSRSelectionPass(nativePointer);
      }
      nativePointer = 0;
    }
    super.delete();
  }

  @Override
  public void finalize() {
    delete();
  }

  public TSRSelectionPass(SWIGTYPE_p_TSRSceneWorldInterface pWorld) {
    // A null world is sent as address 0.
    this(IxveVio3DNativeJNI.new_TSRSelectionPass(SWIGTYPE_p_TSRSceneWorldInterface.getCPtr(pWorld)), true);
  }

  public static TSRSelectionPass getInstance() {
    long cPtr = IxveVio3DNativeJNI.TSRSelectionPass_getInstance();
    return (cPtr == 0) ? null : new TSRSelectionPass(cPtr, false);
  }

  @Override
  public void onResize(long width, long height) {
    IxveVio3DNativeJNI.TSRSelectionPass_onResize(nativePointer, this, width, height);
  }

  @Override
  public void update(float dt) {
    IxveVio3DNativeJNI.TSRSelectionPass_update(nativePointer, this, dt);
  }

  @Override
  public void submitRendering(SWIGTYPE_p_vectorT_TSRSceneEntity_p_t entities) {
    IxveVio3DNativeJNI.TSRSelectionPass_submitRendering(nativePointer, this, SWIGTYPE_p_vectorT_TSRSceneEntity_p_t.getCPtr(entities));
  }

  public SWIGTYPE_p_TSRRenderTarget getRenderTarget() {
    long cPtr = IxveVio3DNativeJNI.TSRSelectionPass_getRenderTarget(nativePointer, this);
    return (cPtr == 0) ? null : new SWIGTYPE_p_TSRRenderTarget(cPtr, false);
  }

  public void setM_SelectionImage(SWIGTYPE_p_TSRImage value) {
    IxveVio3DNativeJNI.TSRSelectionPass_m_SelectionImage_set(nativePointer, this, SWIGTYPE_p_TSRImage.getCPtr(value));
  }

  public SWIGTYPE_p_TSRImage getM_SelectionImage() {
    // Wrapped with ownership true and without a null check, unlike getRenderTarget.
    return new SWIGTYPE_p_TSRImage(IxveVio3DNativeJNI.TSRSelectionPass_m_SelectionImage_get(nativePointer, this), true);
  }

  public int readPixel(long x, long y) {
    // Coordinates here are long, while readPixels takes int.
    return IxveVio3DNativeJNI.TSRSelectionPass_readPixel(nativePointer, this, x, y);
  }

  public boolean readPixels(int x, int y, int width, int height, int[] dstData) {
    // dstData is handed to native code unchanged. Its length is not checked against width and
    // height here, and the boolean result comes straight from native code.
    return IxveVio3DNativeJNI.TSRSelectionPass_readPixels(nativePointer, this, x, y, width, height, dstData);
  }

}
