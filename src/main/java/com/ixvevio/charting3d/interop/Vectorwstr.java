/*
 * Wraps a native handle and exposes list-style operations on Java String values. Each call
 * forwards the handle and this object to IxveVio3DNativeJNI, and delete releases native memory
 * only while the wrapper owns it.
 */
package com.ixvevio.charting3d.interop;

public class Vectorwstr {
  private transient long nativePointer;
  public transient boolean swigCMemOwn;

  /**
   * Only the allocating constructors below pass true. Callers of this one choose ownership
   * themselves.
   */
  public Vectorwstr(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    nativePointer = cPtr;
  }

  public static long getCPtr(Vectorwstr obj) {
    return (obj == null) ? 0 : obj.nativePointer;
  }

  @Override
  public void finalize() {
    delete();
  }

  /**
   * Zeroes the handle whether or not it freed anything, so an owning and a borrowed wrapper end in
   * the same state.
   */
  public synchronized void delete() {
    if (nativePointer != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        IxveVio3DNativeJNI.delete_Vectorwstr(nativePointer);
      }
      nativePointer = 0;
    }
  }

  public Vectorwstr() {
    this(IxveVio3DNativeJNI.new_Vectorwstr__SWIG_0(), true);
  }

  public Vectorwstr(long size) {
    this(IxveVio3DNativeJNI.new_Vectorwstr__SWIG_1(size), true);
  }

  public long size() {
    return IxveVio3DNativeJNI.Vectorwstr_size(nativePointer, this);
  }

  public long capacity() {
    return IxveVio3DNativeJNI.Vectorwstr_capacity(nativePointer, this);
  }

  public void reserve(long n) {
    IxveVio3DNativeJNI.Vectorwstr_reserve(nativePointer, this, n);
  }

  public boolean isEmpty() {
    return IxveVio3DNativeJNI.Vectorwstr_isEmpty(nativePointer, this);
  }

  public void clear() {
    IxveVio3DNativeJNI.Vectorwstr_clear(nativePointer, this);
  }

  /**
   * Takes and returns Java String just like Vectorstr. The two differ only in the native functions
   * they call.
   */
  public void add(String x) {
    IxveVio3DNativeJNI.Vectorwstr_add(nativePointer, this, x);
  }

  public String get(int i) {
    return IxveVio3DNativeJNI.Vectorwstr_get(nativePointer, this, i);
  }

  public void set(int i, String val) {
    IxveVio3DNativeJNI.Vectorwstr_set(nativePointer, this, i, val);
  }

}
