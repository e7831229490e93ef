/*
 * Java handle for a native blend descriptor. Each getter and setter passes nativePtr to
 * IxveVio3DNativeJNI, so the values live in native memory and this object holds only the address
 * and an ownership flag.
 */
package com.ixvevio.charting3d.interop;

public class TSRBlendDescriptor {
  private transient long nativePtr;
  /**
   * When true, this wrapper frees the native descriptor. delete() clears the flag before freeing,
   * so the free runs at most once.
   */
  public transient boolean swigCMemOwn;

  public TSRBlendDescriptor(long nativePtr, boolean cMPtrOwn) {
    swigCMemOwn = cMPtrOwn;
    this.nativePtr = nativePtr;
  }

  public static long getCPtr(TSRBlendDescriptor obj) {
    return (obj == null) ? 0 : obj.nativePtr;
  }

  @Override
  public void finalize() {
    delete();
  }

  /**
   * Frees native memory only when the wrapper owns it, then zeroes nativePtr. Later calls,
   * including the one from finalize(), do nothing.
   */
  public synchronized void delete() {
    if (nativePtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        IxveVio3DNativeJNI.delete_TSRBlendDescriptor(nativePtr);
      }
      nativePtr = 0;
    }
  }

  public TSRBlendDescriptor() {
    this(IxveVio3DNativeJNI.new_TSRBlendDescriptor(), true);
  }

  public void setIndependentBlendEnable(byte value) {
    IxveVio3DNativeJNI.TSRBlendDescriptor_IndependentBlendEnable_set(nativePtr, this, value);
  }

  public byte getIndependentBlendEnable() {
    return IxveVio3DNativeJNI.TSRBlendDescriptor_IndependentBlendEnable_get(nativePtr, this);
  }

  public void setAlphaToCoverageEnable(byte value) {
    IxveVio3DNativeJNI.TSRBlendDescriptor_AlphaToCoverageEnable_set(nativePtr, this, value);
  }

  public byte getAlphaToCoverageEnable() {
    return IxveVio3DNativeJNI.TSRBlendDescriptor_AlphaToCoverageEnable_get(nativePtr, this);
  }

  public void setRenderTarget(TSRRenderTargetBlendDescriptor value) {
    IxveVio3DNativeJNI.TSRBlendDescriptor_RenderTarget_set(nativePtr, this, TSRRenderTargetBlendDescriptor.getCPtr(value), value);
  }

  public TSRRenderTargetBlendDescriptor getRenderTarget() {
    // The wrapper is built with ownership false, so deleting it never frees the render-target
    // memory. A zero address gives null.
    long cPtr = IxveVio3DNativeJNI.TSRBlendDescriptor_RenderTarget_get(nativePtr, this);
    return (cPtr == 0) ? null : new TSRRenderTargetBlendDescriptor(cPtr, false);
  }

}
