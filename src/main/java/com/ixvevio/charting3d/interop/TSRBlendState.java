/*
 * Wraps a native blend state built from a TSRBlendDescriptor, either by the one-argument
 * constructor or later through create(). Freeing follows the same ownership flag and zeroed
 * pointer as the descriptor wrapper.
 */
package com.ixvevio.charting3d.interop;

public class TSRBlendState {
  private transient long nativePtr;
  public transient boolean swigCMemOwn;

  public TSRBlendState(long nativePtr, boolean cMPtrOwn) {
    swigCMemOwn = cMPtrOwn;
    this.nativePtr = nativePtr;
  }

  public static long getCPtr(TSRBlendState obj) {
    return (obj == null) ? 0 : obj.nativePtr;
  }

  @Override
  public void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (nativePtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        IxveVio3DNativeJNI.delete_TSRBlendState(nativePtr);
      }
      nativePtr = 0;
    }
  }

  public TSRBlendState() {
    this(IxveVio3DNativeJNI.new_TSRBlendState__SWIG_0(), true);
  }

  public TSRBlendState(TSRBlendDescriptor Descriptor) {
    // Passes the descriptor's address together with the descriptor object, which keeps that object
    // reachable during the native call.
    this(IxveVio3DNativeJNI.new_TSRBlendState__SWIG_1(TSRBlendDescriptor.getCPtr(Descriptor), Descriptor), true);
  }

  public void create(TSRBlendDescriptor Descriptor) {
    IxveVio3DNativeJNI.TSRBlendState_create(nativePtr, this, TSRBlendDescriptor.getCPtr(Descriptor), Descriptor);
  }

}
