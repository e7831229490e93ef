/*
 * Java handle for a native render-target blend descriptor whose BlendEnable flag, source and
 * destination blend values, blend operations and write mask are read and written field by field
 * through IxveVio3DNativeJNI. Color and alpha settings sit in separate fields, the ones ending in
 * Alpha, and each is an int taken as is. The no-argument constructor creates and owns a native
 * descriptor; the (long, boolean) constructor adopts one, and delete frees it at most once.
 */
package com.ixvevio.charting3d.interop;

public class TSRRenderTargetBlendDescriptor {
  private transient long nativePtr;
  public transient boolean swigCMemOwn;
  
  public TSRRenderTargetBlendDescriptor(long nativePtr, boolean cMemoryOwn) {
    this.swigCMemOwn = cMemoryOwn;
    this.nativePtr = nativePtr;
  }
  
  public static long getCPtr(TSRRenderTargetBlendDescriptor obj) {
    return (obj == null) ? 0 : obj.nativePtr;
  }
  
  public synchronized void delete() {
    if (nativePtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        IxveVio3DNativeJNI.delete_TSRRenderTargetBlendDescriptor(nativePtr);
      }
      nativePtr = 0;
    }
  }
  
  @SuppressWarnings("deprecation")
  public void finalize() {
    delete();
  }
  
  /**
   * Signed Java byte, so a stored bit pattern above 0x7F reads back negative.
   */
  public byte getBlendEnable() {
    return IxveVio3DNativeJNI.TSRRenderTargetBlendDescriptor_BlendEnable_get(nativePtr, this);
  }
  
  /**
   * Raw int with no range check or mapping to named constants; the same holds for the other int
   * getters.
   */
  public int getBlendOp() {
    return IxveVio3DNativeJNI.TSRRenderTargetBlendDescriptor_BlendOp_get(nativePtr, this);
  }
  
  public int getBlendOpAlpha() {
    return IxveVio3DNativeJNI.TSRRenderTargetBlendDescriptor_BlendOpAlpha_get(nativePtr, this);
  }
  
  public int getDestBlend() {
    return IxveVio3DNativeJNI.TSRRenderTargetBlendDescriptor_DestBlend_get(nativePtr, this);
  }
  
  public int getDestBlendAlpha() {
    return IxveVio3DNativeJNI.TSRRenderTargetBlendDescriptor_DestBlendAlpha_get(nativePtr, this);
  }
  
  /**
   * Returned as a signed Java short; after widening to int, mask with 0xFFFF before testing bits,
   * because a value with the top bit set sign-extends.
   */
  public short getRenderTargetWriteMask() {
    return IxveVio3DNativeJNI.TSRRenderTargetBlendDescriptor_RenderTargetWriteMask_get(nativePtr, this);
  }
  
  public int getSrcBlend() {
    return IxveVio3DNativeJNI.TSRRenderTargetBlendDescriptor_SrcBlend_get(nativePtr, this);
  }
  
  public int getSrcBlendAlpha() {
    return IxveVio3DNativeJNI.TSRRenderTargetBlendDescriptor_SrcBlendAlpha_get(nativePtr, this);
  }
  
  public void setBlendEnable(byte value) {
    IxveVio3DNativeJNI.TSRRenderTargetBlendDescriptor_BlendEnable_set(nativePtr, this, value);
  }
  
  public void setBlendOp(int value) {
    IxveVio3DNativeJNI.TSRRenderTargetBlendDescriptor_BlendOp_set(nativePtr, this, value);
  }
  
  public void setBlendOpAlpha(int value) {
    IxveVio3DNativeJNI.TSRRenderTargetBlendDescriptor_BlendOpAlpha_set(nativePtr, this, value);
  }
  
  public void setDestBlend(int value) {
    IxveVio3DNativeJNI.TSRRenderTargetBlendDescriptor_DestBlend_set(nativePtr, this, value);
  }
  
  public void setDestBlendAlpha(int value) {
    IxveVio3DNativeJNI.TSRRenderTargetBlendDescriptor_DestBlendAlpha_set(nativePtr, this, value);
  }
  
  /**
   * The short is handed over unchanged; no bit check happens on the Java side.
   */
  public void setRenderTargetWriteMask(short value) {
    IxveVio3DNativeJNI.TSRRenderTargetBlendDescriptor_RenderTargetWriteMask_set(nativePtr, this, value);
  }
  
  public void setSrcBlend(int value) {
    IxveVio3DNativeJNI.TSRRenderTargetBlendDescriptor_SrcBlend_set(nativePtr, this, value);
  }
  
  public void setSrcBlendAlpha(int value) {
    IxveVio3DNativeJNI.TSRRenderTargetBlendDescriptor_SrcBlendAlpha_set(nativePtr, this, value);
  }
  
  /**
   * Creates a native descriptor with ownership true, so delete or finalize frees it once.
   */
  public TSRRenderTargetBlendDescriptor() {
    this(IxveVio3DNativeJNI.new_TSRRenderTargetBlendDescriptor(), true);
  }
}
