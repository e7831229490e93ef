/*
 * Java handle for a native render pass with a type value and an enabled flag, plus resize,
 * callback, world, entity submission and per-frame update calls, each forwarded through
 * IxveVio3DNativeJNI. This class has no constructor that creates a native object, so instances
 * come only from the (long, boolean) constructor with an address obtained elsewhere. Whether
 * delete frees that object depends on the flag given there.
 */
package com.ixvevio.charting3d.interop;

public class TSRRenderPass {
  private transient long nativePtr;
  public transient boolean swigCMemOwn;
  
  public TSRRenderPass(long nativePtr, boolean cMemoryOwn) {
    this.swigCMemOwn = cMemoryOwn;
    this.nativePtr = nativePtr;
  }
  
  public static long getCPtr(TSRRenderPass obj) {
    return (obj == null) ? 0 : obj.nativePtr;
  }
  
  public synchronized void delete() {
    if (nativePtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        IxveVio3DNativeJNI.delete_TSRRenderPass(nativePtr);
      }
      nativePtr = 0;
    }
  }
  
  @SuppressWarnings("deprecation")
  public void finalize() {
    delete();
  }
  
  public int getM_Type() {
    return IxveVio3DNativeJNI.TSRRenderPass_m_Type_get(nativePtr, this);
  }
  
  public boolean getM_bEnabled() {
    return IxveVio3DNativeJNI.TSRRenderPass_m_bEnabled_get(nativePtr, this);
  }
  
  /**
   * Width and height are Java longs passed on unchecked; zero or negative values are not rejected
   * here.
   */
  public void onResize(long nWidth, long nHeight) {
    IxveVio3DNativeJNI.TSRRenderPass_onResize(nativePtr, this, nWidth, nHeight);
  }
  
  /**
   * Only the callback's address and wrapper are passed; the callback's ownership flag is left
   * untouched, so its own delete or finalize still frees it if it owns it.
   */
  public void setCallback(TSRRenderPassCallBack pCallback) {
    IxveVio3DNativeJNI.TSRRenderPass_setCallback(nativePtr, this, TSRRenderPassCallBack.getCPtr(pCallback), pCallback);
  }
  
  public void setM_Type(int theValue) {
    IxveVio3DNativeJNI.TSRRenderPass_m_Type_set(nativePtr, this, theValue);
  }
  
  public void setM_bEnabled(boolean theValue) {
    IxveVio3DNativeJNI.TSRRenderPass_m_bEnabled_set(nativePtr, this, theValue);
  }
  
  public void setWorld(SWIGTYPE_p_TSRSceneWorldInterface rcWorld) {
    IxveVio3DNativeJNI.TSRRenderPass_setWorld(nativePtr, this, SWIGTYPE_p_TSRSceneWorldInterface.getCPtr(rcWorld));
  }
  
  /**
   * The entity list goes by address only, 0 when null.
   */
  public void submitRendering(SWIGTYPE_p_vectorT_TSRSceneEntity_p_t aEntities) {
    IxveVio3DNativeJNI.TSRRenderPass_submitRendering(nativePtr, this, SWIGTYPE_p_vectorT_TSRSceneEntity_p_t.getCPtr(aEntities));
  }
  
  public void update(float fElapsedTime) {
    IxveVio3DNativeJNI.TSRRenderPass_update(nativePtr, this, fElapsedTime);
  }
  
}
