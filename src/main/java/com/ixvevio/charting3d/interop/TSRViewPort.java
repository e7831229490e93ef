/*
 * Wraps a native viewport record through JNI: an address plus an ownership flag, with delete and
 * the finalizer freeing the record at most once when it is owned. Both constructors allocate and
 * own a new record. The remaining methods get or set its position, size and depth range by
 * forwarding the address to IxveVio3DNativeJNI, so nothing is stored on the Java side.
 */
package com.ixvevio.charting3d.interop;

public class TSRViewPort {
  private transient long nativePtr;
  public transient boolean swigCMemOwn;

  public TSRViewPort(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    nativePtr = cPtr;
  }

  public static long getCPtr(TSRViewPort obj) {
    return (obj == null) ? 0 : obj.nativePtr;
  }

  @Override
  public void finalize() {
    delete();
  }

  /**
   * Clears the flag before freeing and zeroes the address after, under the object's lock, so a
   * second call does nothing.
   */
  public synchronized void delete() {
    if (nativePtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        IxveVio3DNativeJNI.delete_TSRViewPort(nativePtr);
      }
      nativePtr = 0;
    }
  }

  public TSRViewPort() {
    this(IxveVio3DNativeJNI.new_TSRViewPort__SWIG_0(), true);
  }

  /**
   * Position travels as int, width and height as Java long, and the depth bounds as float, all
   * passed through without any check.
   */
  public TSRViewPort(int _x, int _y, long width, long height, float _min, float _max) {
    this(IxveVio3DNativeJNI.new_TSRViewPort__SWIG_1(_x, _y, width, height, _min, _max), true);
  }

  public void setTopLeftX(int value) {
    IxveVio3DNativeJNI.TSRViewPort_TopLeftX_set(nativePtr, this, value);
  }

  public int getTopLeftX() {
    return IxveVio3DNativeJNI.TSRViewPort_TopLeftX_get(nativePtr, this);
  }

  public void setTopLeftY(int value) {
    IxveVio3DNativeJNI.TSRViewPort_TopLeftY_set(nativePtr, this, value);
  }

  public int getTopLeftY() {
    return IxveVio3DNativeJNI.TSRViewPort_TopLeftY_get(nativePtr, this);
  }

  public void setWidth(long value) {
    IxveVio3DNativeJNI.TSRViewPort_Width_set(nativePtr, this, value);
  }

  public long getWidth() {
    return IxveVio3DNativeJNI.TSRViewPort_Width_get(nativePtr, this);
  }

  public void setHeight(long value) {
    IxveVio3DNativeJNI.TSRViewPort_Height_set(nativePtr, this, value);
  }

  public long getHeight() {
    return IxveVio3DNativeJNI.TSRViewPort_Height_get(nativePtr, this);
  }

  public void setMinDepth(float value) {
    IxveVio3DNativeJNI.TSRViewPort_MinDepth_set(nativePtr, this, value);
  }

  public float getMinDepth() {
    return IxveVio3DNativeJNI.TSRViewPort_MinDepth_get(nativePtr, this);
  }

  public void setMaxDepth(float value) {
    IxveVio3DNativeJNI.TSRViewPort_MaxDepth_set(nativePtr, this, value);
  }

  public float getMaxDepth() {
    return IxveVio3DNativeJNI.TSRViewPort_MaxDepth_get(nativePtr, this);
  }

}
