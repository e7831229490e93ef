/*
 * Wraps a native depth and stencil state holder whose three static getters fetch preset states
 * from native code without any instance. Each getter wraps the returned pointer with ownership
 * false. The instance itself follows the usual pattern, where delete frees the native object only
 * if it is owned, and finalize calls delete.
 */
package com.ixvevio.charting3d.interop;

public class SCRTDepthStencilStates {
  public transient boolean swigCMemOwn;
  private transient long nativePtr;

  public SCRTDepthStencilStates() {
    this(IxveVio3DNativeJNI.new_SCRTDepthStencilStates(), true);
  }

  public SCRTDepthStencilStates(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    nativePtr = cPtr;
  }

  public static long getCPtr(SCRTDepthStencilStates obj) {
    return (obj == null) ? 0 : obj.nativePtr;
  }

  public static TSRDepthStencilState getDefaultDepthState() {
    long cPtr = IxveVio3DNativeJNI.SCRTDepthStencilStates_getDefaultDepthState();
    // A zero pointer gives null; otherwise the wrapper is created with ownership false, so these
    // shared states are not marked as owned by Java.
    return (cPtr == 0) ? null : new TSRDepthStencilState(cPtr, false);
  }

  public static TSRDepthStencilState getDepthTestDisabledState() {
    long cPtr = IxveVio3DNativeJNI.SCRTDepthStencilStates_getDepthTestDisabledState();
    return (cPtr == 0) ? null : new TSRDepthStencilState(cPtr, false);
  }

  public static TSRDepthStencilState getDepthWriteDisabledState() {
    long cPtr = IxveVio3DNativeJNI.SCRTDepthStencilStates_getDepthWriteDisabledState();
    return (cPtr == 0) ? null : new TSRDepthStencilState(cPtr, false);
  }

  public synchronized void delete() {
    if (nativePtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        IxveVio3DNativeJNI.delete_SCRTDepthStencilStates(nativePtr);
      }
      nativePtr = 0;
    }
  }

  @Override
  public void finalize() {
    delete();
  }
  
}
