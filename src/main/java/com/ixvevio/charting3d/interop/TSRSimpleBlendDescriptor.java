/*
 * Wraps a blend-descriptor handle held as a long and routes every property read and write through
 * static calls on IxveVio3DNativeJNI, passing both the handle and this wrapper. The no-argument
 * constructor obtains a new handle and takes ownership of it. delete frees an owned handle at most
 * once, whether it is called directly or from finalize. No property value is kept in a Java field,
 * so each getter asks the other side for the value it holds now.
 */
package com.ixvevio.charting3d.interop;

public class TSRSimpleBlendDescriptor {
  /**
   * Handle to the wrapped object; zero means the wrapper refers to nothing, which getCPtr also
   * reports for a null wrapper.
   */
  private transient long swigCPtr;
  /**
   * True only while this wrapper must free the handle; it is cleared before the free call, so a
   * later delete cannot free the handle again.
   */
  public transient boolean swigCMemOwn;

  public TSRSimpleBlendDescriptor(long cPtr, boolean cMemoryOwn) {
    this.swigCMemOwn = cMemoryOwn;
    this.swigCPtr = cPtr;
  }

  public static long getCPtr(TSRSimpleBlendDescriptor obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @Override
  public void finalize() {
    delete();
  }

  /**
   * Synchronized so a direct call and the finalizer cannot both pass the ownership check; a
   * wrapper that does not own its handle only zeroes it.
   */
  public synchronized void delete() {
    if(swigCPtr != 0) {
      if(swigCMemOwn) {
        swigCMemOwn = false;
        IxveVio3DNativeJNI.delete_TSRSimpleBlendDescriptor(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * Both handles and both Java objects are forwarded; a null descriptor arrives as handle 0
   * through TSRBlendDescriptor.getCPtr.
   */
  public void fill(TSRBlendDescriptor descriptor) {
    IxveVio3DNativeJNI.TSRSimpleBlendDescriptor_fill(swigCPtr, this, TSRBlendDescriptor.getCPtr(descriptor), descriptor);
  }

  public void setSrcBlend(int value) {
    IxveVio3DNativeJNI.TSRSimpleBlendDescriptor_SrcBlend_set(swigCPtr, this, value);
  }

  public int getSrcBlend() {
    return IxveVio3DNativeJNI.TSRSimpleBlendDescriptor_SrcBlend_get(swigCPtr, this);
  }

  public void setDestBlend(int value) {
    IxveVio3DNativeJNI.TSRSimpleBlendDescriptor_DestBlend_set(swigCPtr, this, value);
  }

  public int getDestBlend() {
    return IxveVio3DNativeJNI.TSRSimpleBlendDescriptor_DestBlend_get(swigCPtr, this);
  }

  public void setBlendOp(int value) {
    IxveVio3DNativeJNI.TSRSimpleBlendDescriptor_BlendOp_set(swigCPtr, this, value);
  }

  public int getBlendOp() {
    return IxveVio3DNativeJNI.TSRSimpleBlendDescriptor_BlendOp_get(swigCPtr, this);
  }

  public void setSrcBlendAlpha(int value) {
    IxveVio3DNativeJNI.TSRSimpleBlendDescriptor_SrcBlendAlpha_set(swigCPtr, this, value);
  }

  public int getSrcBlendAlpha() {
    return IxveVio3DNativeJNI.TSRSimpleBlendDescriptor_SrcBlendAlpha_get(swigCPtr, this);
  }

  public void setDestBlendAlpha(int value) {
    IxveVio3DNativeJNI.TSRSimpleBlendDescriptor_DestBlendAlpha_set(swigCPtr, this, value);
  }

  public int getDestBlendAlpha() {
    return IxveVio3DNativeJNI.TSRSimpleBlendDescriptor_DestBlendAlpha_get(swigCPtr, this);
  }

  public void setBlendOpAlpha(int value) {
    IxveVio3DNativeJNI.TSRSimpleBlendDescriptor_BlendOpAlpha_set(swigCPtr, this, value);
  }

  public int getBlendOpAlpha() {
    return IxveVio3DNativeJNI.TSRSimpleBlendDescriptor_BlendOpAlpha_get(swigCPtr, this);
  }

  /**
   * The flag is a byte rather than a boolean, and the value is passed through exactly as given.
   */
  public void setEnabled(byte value) {
    IxveVio3DNativeJNI.TSRSimpleBlendDescriptor_Enabled_set(swigCPtr, this, value);
  }

  public byte getEnabled() {
    return IxveVio3DNativeJNI.TSRSimpleBlendDescriptor_Enabled_get(swigCPtr, this);
  }

  public TSRSimpleBlendDescriptor() {
    // The new handle is owned, so delete or finalize will free it.
    this(IxveVio3DNativeJNI.new_TSRSimpleBlendDescriptor(), true);
  }

}
