/*
 * Wraps a native handle and exposes list-style operations whose elements cross the boundary as
 * BigInteger. Each method forwards the handle and this object to IxveVio3DNativeJNI. The ownership
 * flag decides whether delete frees the native object.
 */
package com.ixvevio.charting3d.interop;

import java.math.BigInteger;

public class Vectorul {
  private transient long nativePointer;
  public transient boolean swigCMemOwn;

  public Vectorul(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    nativePointer = cPtr;
  }

  /**
   * Gives 0 for null, which lets callers pass an absent wrapper straight into native calls.
   */
  public static long getCPtr(Vectorul obj) {
    return (obj == null) ? 0 : obj.nativePointer;
  }

  @Override
  public void finalize() {
    delete();
  }

  /**
   * Idempotent: once the handle is zero, later calls skip both branches. Any method called after
   * this passes a zero handle.
   */
  public synchronized void delete() {
    if (nativePointer != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        IxveVio3DNativeJNI.delete_Vectorul(nativePointer);
      }
      nativePointer = 0;
    }
  }

  public Vectorul() {
    this(IxveVio3DNativeJNI.new_Vectorul__SWIG_0(), true);
  }

  public Vectorul(long size) {
    this(IxveVio3DNativeJNI.new_Vectorul__SWIG_1(size), true);
  }

  public long size() {
    return IxveVio3DNativeJNI.Vectorul_size(nativePointer, this);
  }

  public long capacity() {
    return IxveVio3DNativeJNI.Vectorul_capacity(nativePointer, this);
  }

  public void reserve(long n) {
    IxveVio3DNativeJNI.Vectorul_reserve(nativePointer, this, n);
  }

  public boolean isEmpty() {
    return IxveVio3DNativeJNI.Vectorul_isEmpty(nativePointer, this);
  }

  public void clear() {
    IxveVio3DNativeJNI.Vectorul_clear(nativePointer, this);
  }

  /**
   * Values are passed and returned as BigInteger objects rather than a primitive long.
   */
  public void add(BigInteger x) {
    IxveVio3DNativeJNI.Vectorul_add(nativePointer, this, x);
  }

  public BigInteger get(int i) {
    return IxveVio3DNativeJNI.Vectorul_get(nativePointer, this, i);
  }

  public void set(int i, BigInteger val) {
    IxveVio3DNativeJNI.Vectorul_set(nativePointer, this, i, val);
  }

}
