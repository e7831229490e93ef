/*
 * Java handle for a native render-pass callback object; calling onSubmitRendering or onUpdate from
 * Java forwards straight to the native object through IxveVio3DNativeJNI. Instances come only from
 * the (long, boolean) constructor, and TSRRenderPass.setCallback takes one by address without
 * changing its ownership.
 */
package com.ixvevio.charting3d.interop;

public class TSRRenderPassCallBack {
  private transient long nativePtr;
  public transient boolean swigCMemOwn;
  
  public TSRRenderPassCallBack(long nativePtr, boolean cMemoryOwn) {
    this.swigCMemOwn = cMemoryOwn;
    this.nativePtr = nativePtr;
  }
  
  public static long getCPtr(TSRRenderPassCallBack obj) {
    return (obj == null) ? 0 : obj.nativePtr;
  }
  
  /**
   * Idempotent: ownership is cleared before the native free and the address zeroed after.
   */
  public synchronized void delete() {
    if (nativePtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        IxveVio3DNativeJNI.delete_TSRRenderPassCallBack(nativePtr);
      }
      nativePtr = 0;
    }
  }
  
  @SuppressWarnings("deprecation")
  public void finalize() {
    delete();
  }
  
  public void onSubmitRendering() {
    IxveVio3DNativeJNI.TSRRenderPassCallBack_onSubmitRendering(nativePtr, this);
  }
  
  /**
   * fFrameTime is passed on unchanged as a float.
   */
  public void onUpdate(float fFrameTime) {
    IxveVio3DNativeJNI.TSRRenderPassCallBack_onUpdate(nativePtr, this, fFrameTime);
  }
  
}
