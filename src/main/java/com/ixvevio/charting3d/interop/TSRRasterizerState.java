/*
 * Java handle for a native rasterizer state that is built from a TSRRasterizerDescriptor, either
 * at construction or later through create. Both paths pass the descriptor's address, 0 when it is
 * null, together with the descriptor wrapper itself, which keeps it reachable until the native
 * call returns. Both public constructors own the new native object, and delete or finalize frees
 * it at most once.
 */
package com.ixvevio.charting3d.interop;

public class TSRRasterizerState {
  private transient long nativePtr;
  public transient boolean swigCMemOwn;
  
  public TSRRasterizerState(long nativePtr, boolean cMemoryOwn) {
    this.swigCMemOwn = cMemoryOwn;
    this.nativePtr = nativePtr;
  }
  
  public static long getCPtr(TSRRasterizerState obj) {
    return (obj == null) ? 0 : obj.nativePtr;
  }
  
  public synchronized void delete() {
    if (nativePtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        IxveVio3DNativeJNI.delete_TSRRasterizerState(nativePtr);
      }
      nativePtr = 0;
    }
  }
  
  @SuppressWarnings("deprecation")
  public void finalize() {
    delete();
  }
  
  /**
   * The descriptor is only read by address; its wrapper keeps its own ownership and is not deleted
   * here.
   */
  public void create(TSRRasterizerDescriptor rcDescriptor) {
    IxveVio3DNativeJNI.TSRRasterizerState_create(nativePtr, this, TSRRasterizerDescriptor.getCPtr(rcDescriptor), rcDescriptor);
  }
  
  public TSRRasterizerState() {
    this(IxveVio3DNativeJNI.new_TSRRasterizerState__SWIG_0(), true);
  }
  
  public TSRRasterizerState(TSRRasterizerDescriptor rcDescriptor) {
    this(IxveVio3DNativeJNI.new_TSRRasterizerState__SWIG_1(TSRRasterizerDescriptor.getCPtr(rcDescriptor), rcDescriptor), true);
  }
  
}
