/*
 * Wraps a two-component float vector handle and forwards component access, arithmetic and geometry
 * queries to IxveVio3DNativeJNI. Components can be read as x and y, as s and t, or as the array v,
 * each through its own accessor call. The in-place operators such as incrementBy and multiplyBy
 * return a new non-owning wrapper around the handle the call returns, so chaining them never
 * creates a second owner. The constructors taking no floats or two floats own their handles.
 */
package com.ixvevio.charting3d.interop;

public class TSRVector2 {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public TSRVector2(long cPtr, boolean cMemoryOwn) {
    this.swigCMemOwn = cMemoryOwn;
    this.swigCPtr = cPtr;
  }

  public static long getCPtr(TSRVector2 obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @Override
  public void finalize() {
    delete();
  }

  /**
   * Synchronized, and ownership is cleared before the free call, so the handle is freed at most
   * once.
   */
  public synchronized void delete() {
    if(swigCPtr != 0) {
      if(swigCMemOwn) {
        swigCMemOwn = false;
        IxveVio3DNativeJNI.delete_TSRVector2(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public float getX() {
    return IxveVio3DNativeJNI.TSRVector2_x_get(swigCPtr, this);
  }

  public void setX(float value) {
    IxveVio3DNativeJNI.TSRVector2_x_set(swigCPtr, this, value);
  }

  public float getY() {
    return IxveVio3DNativeJNI.TSRVector2_y_get(swigCPtr, this);
  }

  public void setY(float value) {
    IxveVio3DNativeJNI.TSRVector2_y_set(swigCPtr, this, value);
  }

  public float getS() {
    return IxveVio3DNativeJNI.TSRVector2_s_get(swigCPtr, this);
  }

  public void setS(float value) {
    IxveVio3DNativeJNI.TSRVector2_s_set(swigCPtr, this, value);
  }

  public float getT() {
    return IxveVio3DNativeJNI.TSRVector2_t_get(swigCPtr, this);
  }

  public void setT(float value) {
    IxveVio3DNativeJNI.TSRVector2_t_set(swigCPtr, this, value);
  }

  public float[] getV() {
    return IxveVio3DNativeJNI.TSRVector2_v_get(swigCPtr, this);
  }

  public void setV(float[] value) {
    IxveVio3DNativeJNI.TSRVector2_v_set(swigCPtr, this, value);
  }

  public static TSRVector2 getZero() {
    // Each call wraps the returned handle without ownership, so deleting the result never frees
    // the object behind it.
    long cPtr = IxveVio3DNativeJNI.TSRVector2_Zero_get();
    return (cPtr == 0) ? null : new TSRVector2(cPtr, false);
  }

  public float mag() {
    return IxveVio3DNativeJNI.TSRVector2_mag(swigCPtr, this);
  }

  public float magSquared() {
    return IxveVio3DNativeJNI.TSRVector2_magSquared(swigCPtr, this);
  }

  public void negate() {
    IxveVio3DNativeJNI.TSRVector2_negate(swigCPtr, this);
  }

  public TSRVector2 assign(TSRVector3 rhs) {
    // A non-owning wrapper is built around the returned handle even when that handle is zero,
    // unlike getZero, which returns null in that case.
    return new TSRVector2(IxveVio3DNativeJNI.TSRVector2_assign__SWIG_1(swigCPtr, this, TSRVector3.getCPtr(rhs), rhs), false);
  }

  public void assign(float x, float y) {
    IxveVio3DNativeJNI.TSRVector2_assign__SWIG_0(swigCPtr, this, x, y);
  }

  public void add(TSRVector2 vec1, TSRVector2 vec2) {
    // Both operands go as handle plus object; a null operand becomes handle 0 through getCPtr.
    IxveVio3DNativeJNI.TSRVector2_add(swigCPtr, this, TSRVector2.getCPtr(vec1), vec1, TSRVector2.getCPtr(vec2), vec2);
  }

  public void subtract(TSRVector2 vec1, TSRVector2 vec2) {
    IxveVio3DNativeJNI.TSRVector2_subtract(swigCPtr, this, TSRVector2.getCPtr(vec1), vec1, TSRVector2.getCPtr(vec2), vec2);
  }

  public TSRVector2 decrementBy(TSRVector2 rhs) {
    // The returned wrapper has ownership false, so it can be dropped or deleted without affecting
    // this vector's ownership.
    return new TSRVector2(IxveVio3DNativeJNI.TSRVector2_decrementBy(swigCPtr, this, TSRVector2.getCPtr(rhs), rhs), false);
  }

  public TSRVector2 incrementBy(TSRVector2 rhs) {
    return new TSRVector2(IxveVio3DNativeJNI.TSRVector2_incrementBy(swigCPtr, this, TSRVector2.getCPtr(rhs), rhs), false);
  }

  public TSRVector2 divideBy(float rhs) {
    return new TSRVector2(IxveVio3DNativeJNI.TSRVector2_divideBy(swigCPtr, this, rhs), false);
  }

  public TSRVector2 multiplyBy(float rhs) {
    return new TSRVector2(IxveVio3DNativeJNI.TSRVector2_multiplyBy(swigCPtr, this, rhs), false);
  }

  public float dot(TSRVector2 rhs) {
    return IxveVio3DNativeJNI.TSRVector2_dot(swigCPtr, this, TSRVector2.getCPtr(rhs), rhs);
  }

  public float angle(TSRVector2 rhs) {
    return IxveVio3DNativeJNI.TSRVector2_angle(swigCPtr, this, TSRVector2.getCPtr(rhs), rhs);
  }

  public void normalize() {
    IxveVio3DNativeJNI.TSRVector2_normalize(swigCPtr, this);
  }

  public void rotateAround(TSRVector2 center, float angleInRadians) {
    IxveVio3DNativeJNI.TSRVector2_rotateAround(swigCPtr, this, TSRVector2.getCPtr(center), center, angleInRadians);
  }

  public static boolean calculateBarycentricCoords(TSRVector2 vec, TSRVector2 v1, TSRVector2 v2, TSRVector2 v3, SWIGTYPE_p_float u, SWIGTYPE_p_float v, SWIGTYPE_p_float w) {
    // Static, so no vector instance is needed; u, v and w are passed only as their handles, while
    // each vector argument also passes its wrapper object, and the boolean result is returned
    // unchanged.
    return IxveVio3DNativeJNI.TSRVector2_calculateBarycentricCoords(TSRVector2.getCPtr(vec), vec, TSRVector2.getCPtr(v1), v1, TSRVector2.getCPtr(v2), v2, TSRVector2.getCPtr(v3), v3, SWIGTYPE_p_float.getCPtr(u), SWIGTYPE_p_float.getCPtr(v), SWIGTYPE_p_float.getCPtr(w));
  }

  public TSRVector2(float x, float y) {
    // The new handle is owned, so this wrapper frees it in delete or finalize.
    this(IxveVio3DNativeJNI.new_TSRVector2__SWIG_1(x, y), true);
  }

  public TSRVector2() {
    this(IxveVio3DNativeJNI.new_TSRVector2__SWIG_0(), true);
  }

}
