/*
 * Wraps a native depth-stencil settings record whose fields are read and written one by one
 * through IxveVio3DNativeJNI. Scalar fields cross as byte for the enable flags, short for the
 * stencil masks and int for the function and write-mask codes. The front and back face settings
 * come back as non-owning TSRDepthStencilOpDescriptor handles over the pointers the native getters
 * return. The setters take a handle's raw pointer instead. TSRDepthStencilState consumes a filled
 * descriptor in its constructor and in create.
 */
package com.ixvevio.charting3d.interop;

public class TSRDepthStencilDescriptor {
  private transient long nativePtr;
  public transient boolean swigCMemOwn;
  /**
   * Wraps an existing pointer; memoryOwned decides whether delete frees it.
   */
  public TSRDepthStencilDescriptor(long nativePtr, boolean memoryOwned) {
    swigCMemOwn = memoryOwned;
    this.nativePtr = nativePtr;
  }

  /**
   * Null maps to 0, so setters and TSRDepthStencilState accept a null descriptor as a 0 pointer.
   */
  public static long getCPtr(TSRDepthStencilDescriptor obj) {
    return (obj == null) ? 0 : obj.nativePtr;
  }

   /**
    * Allocates an owned native record; its field values are whatever the native constructor sets.
    */
   public TSRDepthStencilDescriptor() {
    this(IxveVio3DNativeJNI.new_TSRDepthStencilDescriptor(), true);
  }

   /**
    * Frees only when owned, then zeroes nativePtr, so a repeated delete or a later finalize does
    * nothing.
    */
   public synchronized void delete() {
    if (nativePtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        IxveVio3DNativeJNI.delete_TSRDepthStencilDescriptor(nativePtr);
      }
      nativePtr = 0;
    }
  }

   /**
    * The returned handle does not own its pointer, so deleting it leaves the native record
    * untouched; 0 from native code yields null.
    */
   public TSRDepthStencilOpDescriptor getBackFace() {
    long cPtr = IxveVio3DNativeJNI.TSRDepthStencilDescriptor_BackFace_get(nativePtr, this);
    return (cPtr == 0) ? null : new TSRDepthStencilOpDescriptor(cPtr, false);
  }

   /**
    * A byte flag passed through unchanged, so any value the native side stores, not just 0 or 1,
    * can come back.
    */
   public byte getDepthEnable() {
    return IxveVio3DNativeJNI.TSRDepthStencilDescriptor_DepthEnable_get(nativePtr, this);
  }

   public int getDepthFunc() {
    return IxveVio3DNativeJNI.TSRDepthStencilDescriptor_DepthFunc_get(nativePtr, this);
  }

   public int getDepthWriteMask() {
    return IxveVio3DNativeJNI.TSRDepthStencilDescriptor_DepthWriteMask_get(nativePtr, this);
  }

   public TSRDepthStencilOpDescriptor getFrontFace() {
    long cPtr = IxveVio3DNativeJNI.TSRDepthStencilDescriptor_FrontFace_get(nativePtr, this);
    return (cPtr == 0) ? null : new TSRDepthStencilOpDescriptor(cPtr, false);
  }

   public byte getStencilEnable() {
    return IxveVio3DNativeJNI.TSRDepthStencilDescriptor_StencilEnable_get(nativePtr, this);
  }

   public short getStencilReadMask() {
    return IxveVio3DNativeJNI.TSRDepthStencilDescriptor_StencilReadMask_get(nativePtr, this);
  }

   public short getStencilWriteMask() {
    return IxveVio3DNativeJNI.TSRDepthStencilDescriptor_StencilWriteMask_get(nativePtr, this);
  }

   /**
    * Sends the handle's pointer, or 0 for null; what is copied is decided by the native setter.
    */
   public void setBackFace(TSRDepthStencilOpDescriptor value) {
    IxveVio3DNativeJNI.TSRDepthStencilDescriptor_BackFace_set(nativePtr, this, TSRDepthStencilOpDescriptor.getCPtr(value), value);
  }

   public void setDepthEnable(byte value) {
    IxveVio3DNativeJNI.TSRDepthStencilDescriptor_DepthEnable_set(nativePtr, this, value);
  }

   public void setDepthFunc(int value) {
    IxveVio3DNativeJNI.TSRDepthStencilDescriptor_DepthFunc_set(nativePtr, this, value);
  }

   public void setDepthWriteMask(int value) {
    IxveVio3DNativeJNI.TSRDepthStencilDescriptor_DepthWriteMask_set(nativePtr, this, value);
  }

   public void setFrontFace(TSRDepthStencilOpDescriptor value) {
    IxveVio3DNativeJNI.TSRDepthStencilDescriptor_FrontFace_set(nativePtr, this, TSRDepthStencilOpDescriptor.getCPtr(value), value);
  }

   public void setStencilEnable(byte value) {
    IxveVio3DNativeJNI.TSRDepthStencilDescriptor_StencilEnable_set(nativePtr, this, value);
  }

   /**
    * Masks are Java shorts; a value above 32767 cannot be passed, because Java has no unsigned
    * short.
    */
   public void setStencilReadMask(short value) {
    IxveVio3DNativeJNI.TSRDepthStencilDescriptor_StencilReadMask_set(nativePtr, this, value);
  }

   public void setStencilWriteMask(short value) {
    IxveVio3DNativeJNI.TSRDepthStencilDescriptor_StencilWriteMask_set(nativePtr, this, value);
  }

   /**
    * Collection runs delete, which frees only an owned record.
    */
   @Override
  public void finalize() {
    delete();
  }
}
