/*
 * Wraps a native per-face stencil record of four integer codes: the fail, depth-fail and pass
 * operations and the compare function. Each getter and setter forwards nativePtr and this to
 * IxveVio3DNativeJNI. Handles returned by TSRDepthStencilDescriptor.getFrontFace and getBackFace
 * are non-owning, so delete on them frees nothing. Only handles made by the no-argument
 * constructor own their record.
 */
package com.ixvevio.charting3d.interop;

public class TSRDepthStencilOpDescriptor {
  private transient long nativePtr;
  public transient boolean swigCMemOwn;
  /**
   * Adopts the pointer as given; memoryOwned false is used for records embedded in a descriptor.
   */
  public TSRDepthStencilOpDescriptor(long nativePtr, boolean memoryOwned) {
    swigCMemOwn = memoryOwned;
    this.nativePtr = nativePtr;
  }

  /**
   * Null becomes 0, so passing null to a descriptor's face setter sends a 0 pointer.
   */
  public static long getCPtr(TSRDepthStencilOpDescriptor obj) {
    return (obj == null) ? 0 : obj.nativePtr;
  }

   public TSRDepthStencilOpDescriptor() {
    this(IxveVio3DNativeJNI.new_TSRDepthStencilOpDescriptor(), true);
  }

   /**
    * Guarded on nativePtr and the ownership flag, so freeing happens at most once per handle.
    */
   public synchronized void delete() {
    if (nativePtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        IxveVio3DNativeJNI.delete_TSRDepthStencilOpDescriptor(nativePtr);
      }
      nativePtr = 0;
    }
  }

   public int getStencilDepthFailOp() {
    return IxveVio3DNativeJNI.TSRDepthStencilOpDescriptor_StencilDepthFailOp_get(nativePtr, this);
  }

   public int getStencilFailOp() {
    return IxveVio3DNativeJNI.TSRDepthStencilOpDescriptor_StencilFailOp_get(nativePtr, this);
  }

   public int getStencilFunc() {
    return IxveVio3DNativeJNI.TSRDepthStencilOpDescriptor_StencilFunc_get(nativePtr, this);
  }

   public int getStencilPassOp() {
    return IxveVio3DNativeJNI.TSRDepthStencilOpDescriptor_StencilPassOp_get(nativePtr, this);
  }

   /**
    * Operation and function codes pass as plain ints with no range check on the Java side.
    */
   public void setStencilDepthFailOp(int value) {
    IxveVio3DNativeJNI.TSRDepthStencilOpDescriptor_StencilDepthFailOp_set(nativePtr, this, value);
  }

   public void setStencilFailOp(int value) {
    IxveVio3DNativeJNI.TSRDepthStencilOpDescriptor_StencilFailOp_set(nativePtr, this, value);
  }

   public void setStencilFunc(int value) {
    IxveVio3DNativeJNI.TSRDepthStencilOpDescriptor_StencilFunc_set(nativePtr, this, value);
  }

   public void setStencilPassOp(int value) {
    IxveVio3DNativeJNI.TSRDepthStencilOpDescriptor_StencilPassOp_set(nativePtr, this, value);
  }

   @Override
  public void finalize() {
    delete();
  }
}
