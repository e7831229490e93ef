/*
 * Holds a native depth-stencil state built from a TSRDepthStencilDescriptor, either at
 * construction or later through create. Both paths pass the descriptor's raw pointer. Ownership
 * and cleanup follow the same delete and finalize pattern as the other handles.
 */
package com.ixvevio.charting3d.interop;

public class TSRDepthStencilState {
  private transient long nativePtr;
  public transient boolean swigCMemOwn;
  public TSRDepthStencilState(long nativePtr, boolean memoryOwned) {
    swigCMemOwn = memoryOwned;
    this.nativePtr = nativePtr;
  }

  public static long getCPtr(TSRDepthStencilState obj) {
    return (obj == null) ? 0 : obj.nativePtr;
  }

   public TSRDepthStencilState() {
    this(IxveVio3DNativeJNI.new_TSRDepthStencilState__SWIG_0(), true);
  }

   /**
    * Allocates an owned native state from the descriptor's pointer; a null desc is sent as 0.
    */
   public TSRDepthStencilState(TSRDepthStencilDescriptor desc) {
    this(IxveVio3DNativeJNI.new_TSRDepthStencilState__SWIG_1(TSRDepthStencilDescriptor.getCPtr(desc), desc), true);
  }

   /**
    * Re-runs native creation on this existing object from a new descriptor; the Java handle keeps
    * its pointer.
    */
   public void create(TSRDepthStencilDescriptor desc) {
    IxveVio3DNativeJNI.TSRDepthStencilState_create(nativePtr, this, TSRDepthStencilDescriptor.getCPtr(desc), desc);
  }

   /**
    * Frees only when owned and always zeroes nativePtr, so repeated calls are harmless.
    */
   public synchronized void delete() {
    if (nativePtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        IxveVio3DNativeJNI.delete_TSRDepthStencilState(nativePtr);
      }
      nativePtr = 0;
    }
  }

   @Override
  public void finalize() {
    delete();
  }
}
