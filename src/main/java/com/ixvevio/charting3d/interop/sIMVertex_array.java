/*
 * Wraps a native block of sIMVertex elements that is sized by an int count and accessed by int
 * index. getitem and setitem move single vertices in and out, while cast and frompointer convert
 * between this wrapper and an sIMVertex handle. Only wrappers built by the count constructor or
 * returned from getitem own memory.
 */
package com.ixvevio.charting3d.interop;

public class sIMVertex_array {
  private transient long nativePointer;
  public transient boolean swigCMemOwn;

  public sIMVertex_array(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    nativePointer = cPtr;
  }

  public static long getCPtr(sIMVertex_array obj) {
    return (obj == null) ? 0 : obj.nativePointer;
  }

  @Override
  public void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (nativePointer != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        IxveVio3DNativeJNI.delete_sIMVertex_array(nativePointer);
      }
      nativePointer = 0;
    }
  }

  /**
   * Takes ownership of the block allocated for nelements entries, so delete frees it through
   * delete_sIMVertex_array.
   */
  public sIMVertex_array(int nelements) {
    this(IxveVio3DNativeJNI.new_sIMVertex_array(nelements), true);
  }

  public sIMVertex getitem(int index) {
    // The result is wrapped with ownership true, so its delete or finalizer calls delete_sIMVertex
    // on the returned handle.
    return new sIMVertex(IxveVio3DNativeJNI.sIMVertex_array_getitem(nativePointer, this, index), true);
  }

  public void setitem(int index, sIMVertex value) {
    // A null value is passed as handle 0, because sIMVertex.getCPtr maps null to 0.
    IxveVio3DNativeJNI.sIMVertex_array_setitem(nativePointer, this, index, sIMVertex.getCPtr(value), value);
  }

  public sIMVertex cast() {
    long cPtr = IxveVio3DNativeJNI.sIMVertex_array_cast(nativePointer, this);
    // Returns a non-owning sIMVertex, or null for a zero handle. Deleting it only clears its
    // handle.
    return (cPtr == 0) ? null : new sIMVertex(cPtr, false);
  }

  public static sIMVertex_array frompointer(sIMVertex t) {
    long cPtr = IxveVio3DNativeJNI.sIMVertex_array_frompointer(sIMVertex.getCPtr(t), t);
    // A null t is passed as handle 0. The resulting array wrapper owns nothing, so its delete
    // never frees memory.
    return (cPtr == 0) ? null : new sIMVertex_array(cPtr, false);
  }

}
