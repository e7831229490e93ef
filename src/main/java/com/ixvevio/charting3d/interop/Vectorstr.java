/*
 * Wraps a native handle and exposes list-style operations on Java String values. Each call is
 * forwarded with the handle and this object to IxveVio3DNativeJNI, and ownership controls whether
 * delete releases the native object.
 */
package com.ixvevio.charting3d.interop;

public class Vectorstr {
  private transient long nativePointer;
  public transient boolean swigCMemOwn;

  /**
   * Stores the handle as given, without checking it. A zero cPtr gives a wrapper whose delete does
   * nothing.
   */
  public Vectorstr(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    nativePointer = cPtr;
  }

  public static long getCPtr(Vectorstr obj) {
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
        IxveVio3DNativeJNI.delete_Vectorstr(nativePointer);
      }
      nativePointer = 0;
    }
  }

  public Vectorstr() {
    this(IxveVio3DNativeJNI.new_Vectorstr__SWIG_0(), true);
  }

  public Vectorstr(long size) {
    this(IxveVio3DNativeJNI.new_Vectorstr__SWIG_1(size), true);
  }

  public long size() {
    return IxveVio3DNativeJNI.Vectorstr_size(nativePointer, this);
  }

  public long capacity() {
    return IxveVio3DNativeJNI.Vectorstr_capacity(nativePointer, this);
  }

  public void reserve(long n) {
    IxveVio3DNativeJNI.Vectorstr_reserve(nativePointer, this, n);
  }

  public boolean isEmpty() {
    return IxveVio3DNativeJNI.Vectorstr_isEmpty(nativePointer, this);
  }

  public void clear() {
    IxveVio3DNativeJNI.Vectorstr_clear(nativePointer, this);
  }

  public void add(String x) {
    IxveVio3DNativeJNI.Vectorstr_add(nativePointer, this, x);
  }

  /**
   * Indices are int while size and reserve use long, so positions past Integer.MAX_VALUE cannot be
   * addressed through get or set.
   */
  public String get(int i) {
    return IxveVio3DNativeJNI.Vectorstr_get(nativePointer, this, i);
  }

  public void set(int i, String val) {
    IxveVio3DNativeJNI.Vectorstr_set(nativePointer, this, i, val);
  }

}
