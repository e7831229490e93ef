/*
 * Wraps a native three-component float vector so Java code can drive it through JNI. Each instance
 * holds an address into native memory plus a flag saying whether Java must free it. Every
 * operation forwards that address, and the addresses of any argument vectors obtained through
 * getCPtr, to a static method on IxveVio3DNativeJNI, which does all the arithmetic. Results come
 * back either as a fresh native object that the new wrapper owns, or as an address the new wrapper
 * only borrows, and the constructor flag records which. TSRVector4 and TSRMatrix4 arguments are
 * passed the same way.
 */
package com.ixvevio.charting3d.interop;

public class TSRVector3 {
  /**
   * Address of the native vector. It is 0 when there is none or after delete has run, and every
   * forwarding call passes it on unchanged.
   */
  private transient long nativePtr;
  /**
   * True only while this wrapper is responsible for freeing the native vector. Because the field
   * is public, any code can change it, and that changes whether delete frees anything.
   */
  public transient boolean swigCMemOwn;

  /**
   * Adopts an existing native address without allocating. Pass cMemoryOwn true only when no other
   * holder will free that memory, or delete will free it a second time.
   */
  public TSRVector3(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    nativePtr = cPtr;
  }

  /**
   * Null maps to 0, so a null argument reaches the native call as a zero address instead of
   * failing here with an exception.
   */
  public static long getCPtr(TSRVector3 obj) {
    return (obj == null) ? 0 : obj.nativePtr;
  }

  /**
   * Lets garbage collection release owned native memory when delete was never called. When that
   * happens is up to the collector.
   */
  @Override
  public void finalize() {
    delete();
  }

  /**
   * Synchronized and idempotent. The first call frees owned memory and zeroes the pointer, and
   * later calls see 0 and do nothing. The flag is cleared before the native free, so no second
   * path can release the same block. A non-owning wrapper only forgets its address.
   */
  public synchronized void delete() {
    if (nativePtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        IxveVio3DNativeJNI.delete_TSRVector3(nativePtr);
      }
      nativePtr = 0;
    }
  }

  /**
   * Each of these constructors allocates a new native vector and marks it owned, so delete or the
   * finalizer will free it.
   */
  public TSRVector3() {
    this(IxveVio3DNativeJNI.new_TSRVector3__SWIG_0(), true);
  }

  public TSRVector3(float _x, float _y, float _z) {
    this(IxveVio3DNativeJNI.new_TSRVector3__SWIG_1(_x, _y, _z), true);
  }

  /**
   * Passing the TSRVector4 object along with its address keeps it reachable, so its finalizer
   * cannot free the source during the native call.
   */
  public TSRVector3(TSRVector4 vector4) {
    this(IxveVio3DNativeJNI.new_TSRVector3__SWIG_2(TSRVector4.getCPtr(vector4), vector4), true);
  }

  /**
   * Returns a new owned wrapper around a freshly allocated native result; the caller should delete
   * it or leave it to the finalizer.
   */
  public TSRVector3 absolute() {
    return new TSRVector3(IxveVio3DNativeJNI.TSRVector3_absolute(nativePtr, this), true);
  }

  public void add(TSRVector3 vectorA, TSRVector3 vectorB) {
    IxveVio3DNativeJNI.TSRVector3_add(nativePtr, this, TSRVector3.getCPtr(vectorA), vectorA, TSRVector3.getCPtr(vectorB), vectorB);
  }

  public void addLerp(TSRVector3 vectorA, TSRVector3 vectorB, float t) {
    IxveVio3DNativeJNI.TSRVector3_addLerp(nativePtr, this, TSRVector3.getCPtr(vectorA), vectorA, TSRVector3.getCPtr(vectorB), vectorB, t);
  }

  public void addWeighted(TSRVector3 v, float weight) {
    IxveVio3DNativeJNI.TSRVector3_addWeighted(nativePtr, this, TSRVector3.getCPtr(v), v, weight);
  }

  public TSRVector3 addv(TSRVector3 vector) {
    return new TSRVector3(IxveVio3DNativeJNI.TSRVector3_addv(nativePtr, this, TSRVector3.getCPtr(vector), vector), true);
  }

  /**
   * The returned wrapper does not own its address, so deleting it only clears that wrapper. The
   * memory behind it stays with whichever object owns it.
   */
  public TSRVector3 assign(TSRVector3 vector) {
    return new TSRVector3(IxveVio3DNativeJNI.TSRVector3_assign__SWIG_2(nativePtr, this, TSRVector3.getCPtr(vector), vector), false);
  }

  public TSRVector3 assign(TSRVector4 vector) {
    return new TSRVector3(IxveVio3DNativeJNI.TSRVector3_assign__SWIG_1(nativePtr, this, TSRVector4.getCPtr(vector), vector), false);
  }

  /**
   * Unlike the other assign overloads, this one returns nothing.
   */
  public void assign(float _x, float _y, float _z) {
    IxveVio3DNativeJNI.TSRVector3_assign__SWIG_0(nativePtr, this, _x, _y, _z);
  }

  public int closestAxis() {
    return IxveVio3DNativeJNI.TSRVector3_closestAxis(nativePtr, this);
  }

  /**
   * Static: it works only on the given vector's address and returns a new owned result.
   */
  public static TSRVector3 solveTriangleAnglesUsingSideLengths(TSRVector3 v) {
    return new TSRVector3(IxveVio3DNativeJNI.TSRVector3_solveTriangleAnglesUsingSideLengths(TSRVector3.getCPtr(v), v), true);
  }

  public void cross(TSRVector3 vectorA, TSRVector3 vectorB) {
    IxveVio3DNativeJNI.TSRVector3_cross(nativePtr, this, TSRVector3.getCPtr(vectorA), vectorA, TSRVector3.getCPtr(vectorB), vectorB);
  }

  /**
   * Like assign, the decrementBy, divideBy, incrementBy and multiplyBy methods return a borrowing
   * wrapper (ownership false), so delete on the result frees nothing.
   */
  public TSRVector3 decrementBy(TSRVector3 v) {
    return new TSRVector3(IxveVio3DNativeJNI.TSRVector3_decrementBy(nativePtr, this, TSRVector3.getCPtr(v), v), false);
  }

  public TSRVector3 divideBy(float scalar) {
    return new TSRVector3(IxveVio3DNativeJNI.TSRVector3_divideBy__SWIG_0(nativePtr, this, scalar), false);
  }

  public TSRVector3 divideBy(TSRVector3 vector) {
    return new TSRVector3(IxveVio3DNativeJNI.TSRVector3_divideBy__SWIG_1(nativePtr, this, TSRVector3.getCPtr(vector), vector), false);
  }

  public TSRVector3 divideBy(TSRVector4 vector) {
    return new TSRVector3(IxveVio3DNativeJNI.TSRVector3_divideBy__SWIG_2(nativePtr, this, TSRVector4.getCPtr(vector), vector), false);
  }

  public float dot(TSRVector3 vector) {
    return IxveVio3DNativeJNI.TSRVector3_dot(nativePtr, this, TSRVector3.getCPtr(vector), vector);
  }

  public void fromYawPitchAngles(float yawRadians, float pitchRadians) {
    IxveVio3DNativeJNI.TSRVector3_fromYawPitchAngles(nativePtr, this, yawRadians, pitchRadians);
  }

  public int furthestAxis() {
    return IxveVio3DNativeJNI.TSRVector3_furthestAxis(nativePtr, this);
  }

  /**
   * Returns null when the native side reports address 0. Otherwise it returns a borrowing wrapper,
   * so deleting it never frees the shared native value. getJ, getK and getZero follow the same
   * rule.
   */
  public static TSRVector3 getI() {
    long cPtr = IxveVio3DNativeJNI.TSRVector3_i_get();
    return (cPtr == 0) ? null : new TSRVector3(cPtr, false);
  }

  public static TSRVector3 getJ() {
    long cPtr = IxveVio3DNativeJNI.TSRVector3_j_get();
    return (cPtr == 0) ? null : new TSRVector3(cPtr, false);
  }

  public static TSRVector3 getK() {
    long cPtr = IxveVio3DNativeJNI.TSRVector3_k_get();
    return (cPtr == 0) ? null : new TSRVector3(cPtr, false);
  }

  public TSRVector3 incrementBy(TSRVector3 v) {
    return new TSRVector3(IxveVio3DNativeJNI.TSRVector3_incrementBy(nativePtr, this, TSRVector3.getCPtr(v), v), false);
  }

  public float mag() {
    return IxveVio3DNativeJNI.TSRVector3_mag(nativePtr, this);
  }

  public float magSquared() {
    return IxveVio3DNativeJNI.TSRVector3_magSquared(nativePtr, this);
  }

  public int maxAxis() {
    return IxveVio3DNativeJNI.TSRVector3_maxAxis(nativePtr, this);
  }

  public int minAxis() {
    return IxveVio3DNativeJNI.TSRVector3_minAxis(nativePtr, this);
  }

  /**
   * The result is owned, unlike the multiplyBy overloads below, whose results borrow their
   * address.
   */
  public TSRVector3 mult(TSRMatrix4 matrix) {
    return new TSRVector3(IxveVio3DNativeJNI.TSRVector3_mult(nativePtr, this, TSRMatrix4.getCPtr(matrix), matrix), true);
  }

  public TSRVector3 multiplyBy(float scalar) {
    return new TSRVector3(IxveVio3DNativeJNI.TSRVector3_multiplyBy__SWIG_0(nativePtr, this, scalar), false);
  }

  public TSRVector3 multiplyBy(TSRVector3 vector) {
    return new TSRVector3(IxveVio3DNativeJNI.TSRVector3_multiplyBy__SWIG_1(nativePtr, this, TSRVector3.getCPtr(vector), vector), false);
  }

  public TSRVector3 multiplyBy(TSRVector4 vector) {
    return new TSRVector3(IxveVio3DNativeJNI.TSRVector3_multiplyBy__SWIG_2(nativePtr, this, TSRVector4.getCPtr(vector), vector), false);
  }

  public void negate() {
    IxveVio3DNativeJNI.TSRVector3_negate(nativePtr, this);
  }

  public void normalize() {
    IxveVio3DNativeJNI.TSRVector3_normalize(nativePtr, this);
  }

  /**
   * Returns a new owned vector, whereas normalize above returns nothing.
   */
  public TSRVector3 normalized() {
    return new TSRVector3(IxveVio3DNativeJNI.TSRVector3_normalized(nativePtr, this), true);
  }

  public void subtract(TSRVector3 vectorA, TSRVector3 vectorB) {
    IxveVio3DNativeJNI.TSRVector3_subtract(nativePtr, this, TSRVector3.getCPtr(vectorA), vectorA, TSRVector3.getCPtr(vectorB), vectorB);
  }

  public static TSRVector3 getZero() {
    long cPtr = IxveVio3DNativeJNI.TSRVector3_Zero_get();
    return (cPtr == 0) ? null : new TSRVector3(cPtr, false);
  }

  /**
   * The accessors below read or write one field of the native vector through its address on every
   * call; the Java object caches nothing.
   */
  public float[] getV() {
    return IxveVio3DNativeJNI.TSRVector3_v_get(nativePtr, this);
  }

  public void setV(float[] value) {
    IxveVio3DNativeJNI.TSRVector3_v_set(nativePtr, this, value);
  }

  public float getX() {
    return IxveVio3DNativeJNI.TSRVector3_x_get(nativePtr, this);
  }

  public void setX(float value) {
    IxveVio3DNativeJNI.TSRVector3_x_set(nativePtr, this, value);
  }

  public float getY() {
    return IxveVio3DNativeJNI.TSRVector3_y_get(nativePtr, this);
  }

  public void setY(float value) {
    IxveVio3DNativeJNI.TSRVector3_y_set(nativePtr, this, value);
  }

  public float getZ() {
    return IxveVio3DNativeJNI.TSRVector3_z_get(nativePtr, this);
  }

  public void setZ(float value) {
    IxveVio3DNativeJNI.TSRVector3_z_set(nativePtr, this, value);
  }

}
