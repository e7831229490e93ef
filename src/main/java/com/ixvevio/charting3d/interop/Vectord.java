/*
 * Wraps a native handle behind list-style operations on double values. Every instance method
 * passes the stored handle, plus this object, to IxveVio3DNativeJNI, so the Java object holds no
 * element data itself. The swigCMemOwn flag decides whether delete frees the native side or only
 * drops the handle.
 */
package com.ixvevio.charting3d.interop;

public class Vectord {
  /**
   * Native address of the wrapped object. It is zero when a zero handle was passed in or after
   * delete has run.
   */
  private transient long nativePointer;
  public transient boolean swigCMemOwn;

  public Vectord(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    nativePointer = cPtr;
  }

  public static long getCPtr(Vectord obj) {
    return (obj == null) ? 0 : obj.nativePointer;
  }

  @Override
  public void finalize() {
    delete();
  }

  /**
   * The ownership flag is cleared before the native free, so a second or concurrent call never
   * frees twice. A non-owning wrapper only zeroes its handle here.
   */
  public synchronized void delete() {
    if (nativePointer != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        IxveVio3DNativeJNI.delete_Vectord(nativePointer);
      }
      nativePointer = 0;
    }
  }

  public Vectord() {
    this(IxveVio3DNativeJNI.new_Vectord__SWIG_0(), true);
  }

  public Vectord(long size) {
    this(IxveVio3DNativeJNI.new_Vectord__SWIG_1(size), true);
  }

  public long size() {
    return IxveVio3DNativeJNI.Vectord_size(nativePointer, this);
  }

  public long capacity() {
    return IxveVio3DNativeJNI.Vectord_capacity(nativePointer, this);
  }

  public void reserve(long n) {
    IxveVio3DNativeJNI.Vectord_reserve(nativePointer, this, n);
  }

  public boolean isEmpty() {
    return IxveVio3DNativeJNI.Vectord_isEmpty(nativePointer, this);
  }

  public void clear() {
    IxveVio3DNativeJNI.Vectord_clear(nativePointer, this);
  }

  public void add(double x) {
    IxveVio3DNativeJNI.Vectord_add(nativePointer, this, x);
  }

  public double get(int i) {
    return IxveVio3DNativeJNI.Vectord_get(nativePointer, this, i);
  }

  public void set(int i, double val) {
    IxveVio3DNativeJNI.Vectord_set(nativePointer, this, i, val);
  }

}
