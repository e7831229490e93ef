/*
 * Wraps a native handle and exposes list-style operations on int values. Each method forwards the
 * handle and this object to IxveVio3DNativeJNI. Cleanup goes through delete, either called
 * directly or from the finalizer.
 */
package com.ixvevio.charting3d.interop;

public class Vectori {
  private transient long nativePointer;
  /**
   * This field is public and mutable. Setting it to false hands the native memory to another
   * holder, after which delete only zeroes the handle and frees nothing.
   */
  public transient boolean swigCMemOwn;

  public Vectori(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    nativePointer = cPtr;
  }

  public static long getCPtr(Vectori obj) {
    return (obj == null) ? 0 : obj.nativePointer;
  }

  /**
   * Runs delete when the collector reclaims the wrapper, so an owning instance that was never
   * deleted still gets freed. After an explicit delete the handle is already zero, so this call
   * does nothing.
   */
  @Override
  public void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (nativePointer != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        IxveVio3DNativeJNI.delete_Vectori(nativePointer);
      }
      nativePointer = 0;
    }
  }

  public Vectori() {
    this(IxveVio3DNativeJNI.new_Vectori__SWIG_0(), true);
  }

  public Vectori(long size) {
    this(IxveVio3DNativeJNI.new_Vectori__SWIG_1(size), true);
  }

  public long size() {
    return IxveVio3DNativeJNI.Vectori_size(nativePointer, this);
  }

  public long capacity() {
    return IxveVio3DNativeJNI.Vectori_capacity(nativePointer, this);
  }

  public void reserve(long n) {
    IxveVio3DNativeJNI.Vectori_reserve(nativePointer, this, n);
  }

  public boolean isEmpty() {
    return IxveVio3DNativeJNI.Vectori_isEmpty(nativePointer, this);
  }

  public void clear() {
    IxveVio3DNativeJNI.Vectori_clear(nativePointer, this);
  }

  public void add(int x) {
    IxveVio3DNativeJNI.Vectori_add(nativePointer, this, x);
  }

  public int get(int i) {
    return IxveVio3DNativeJNI.Vectori_get(nativePointer, this, i);
  }

  public void set(int i, int val) {
    IxveVio3DNativeJNI.Vectori_set(nativePointer, this, i, val);
  }

}
