/*
 * Wraps a native sampler state that is built from, or later configured by, a TSRSamplerDescriptor.
 * It uses the same ownership scheme as the descriptor: the allocating constructors own the native
 * object and delete frees it once. create forwards the descriptor's address to the existing native
 * state.
 */
package com.ixvevio.charting3d.interop;

public class TSRSamplerState {
  private transient long nativePointer;
  public transient boolean swigCMemOwn;

  public TSRSamplerState(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    nativePointer = cPtr;
  }

  public static long getCPtr(TSRSamplerState obj) {
    return (obj == null) ? 0 : obj.nativePointer;
  }

  public synchronized void delete() {
    if (nativePointer != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        IxveVio3DNativeJNI.delete_TSRSamplerState(nativePointer);
      }
      nativePointer = 0;
    }
  }

  @Override
  public void finalize() {
    delete();
  }

  public TSRSamplerState() {
    this(IxveVio3DNativeJNI.new_TSRSamplerState__SWIG_0(), true);
  }

  public TSRSamplerState(TSRSamplerDescriptor desc) {
    // A null desc is sent as address 0.
    this(IxveVio3DNativeJNI.new_TSRSamplerState__SWIG_1(TSRSamplerDescriptor.getCPtr(desc), desc), true);
  }

  public void create(TSRSamplerDescriptor desc) {
    IxveVio3DNativeJNI.TSRSamplerState_create(nativePointer, this, TSRSamplerDescriptor.getCPtr(desc), desc);
  }

}
