/*
 * Wraps a native handle and exposes list-style operations whose element values are Java long.
 * Every call forwards the handle and this object to IxveVio3DNativeJNI, and delete frees native
 * memory only for an owning wrapper.
 */
package com.ixvevio.charting3d.interop;

public class Vectorui {
  private transient long nativePointer;
  public transient boolean swigCMemOwn;

  public Vectorui(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    nativePointer = cPtr;
  }

  public static long getCPtr(Vectorui obj) {
    return (obj == null) ? 0 : obj.nativePointer;
  }

  @Override
  public void finalize() {
    delete();
  }

  /**
   * Synchronized, so a finalizer thread and an explicit caller cannot both pass the ownership
   * check and free the same handle.
   */
  public synchronized void delete() {
    if (nativePointer != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        IxveVio3DNativeJNI.delete_Vectorui(nativePointer);
      }
      nativePointer = 0;
    }
  }

  public Vectorui() {
    this(IxveVio3DNativeJNI.new_Vectorui__SWIG_0(), true);
  }

  public Vectorui(long size) {
    this(IxveVio3DNativeJNI.new_Vectorui__SWIG_1(size), true);
  }

  public long size() {
    return IxveVio3DNativeJNI.Vectorui_size(nativePointer, this);
  }

  public long capacity() {
    return IxveVio3DNativeJNI.Vectorui_capacity(nativePointer, this);
  }

  public void reserve(long n) {
    IxveVio3DNativeJNI.Vectorui_reserve(nativePointer, this, n);
  }

  public boolean isEmpty() {
    return IxveVio3DNativeJNI.Vectorui_isEmpty(nativePointer, this);
  }

  public void clear() {
    IxveVio3DNativeJNI.Vectorui_clear(nativePointer, this);
  }

  /**
   * Element values are long, while the index taken by get and set stays int.
   */
  public void add(long x) {
    IxveVio3DNativeJNI.Vectorui_add(nativePointer, this, x);
  }

  public long get(int i) {
    return IxveVio3DNativeJNI.Vectorui_get(nativePointer, this, i);
  }

  public void set(int i, long val) {
    IxveVio3DNativeJNI.Vectorui_set(nativePointer, this, i, val);
  }

}
