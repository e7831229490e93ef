/*
 * Wraps a native four-component float vector through JNI, using the same ownership scheme as
 * TSRVector3: an address plus a flag saying whether delete must free it. Each method passes this
 * address, and those of any TSRVector3, TSRVector4 or TSRColor4 arguments obtained via their
 * getCPtr, to IxveVio3DNativeJNI. Results are wrapped as owned when the native side returns a new
 * object, and as borrowed when it returns an address that belongs elsewhere. The quaternion and
 * matrix helpers exchange data through plain float arrays instead of wrapper objects.
 */
package com.ixvevio.charting3d.interop;

public class TSRVector4 {
  /**
   * Native address. delete zeroes it, after which the wrapper refers to nothing.
   */
  private transient long nativePtr;
  /**
   * Decides whether delete frees the native vector. The field is public, so any code can change
   * that.
   */
  public transient boolean swigCMemOwn;

  /**
   * Wraps an address without allocating. cMemoryOwn hands responsibility for freeing it to this
   * wrapper.
   */
  public TSRVector4(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    nativePtr = cPtr;
  }

  public static long getCPtr(TSRVector4 obj) {
    return (obj == null) ? 0 : obj.nativePtr;
  }

  /**
   * Finalizer fallback for wrappers that were never passed to delete.
   */
  @Override
  public void finalize() {
    delete();
  }

  /**
   * Frees owned memory at most once. The flag is cleared before the native free and the address is
   * zeroed after it, both under the object's lock, so repeated or concurrent calls do nothing.
   */
  public synchronized void delete() {
    if (nativePtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        IxveVio3DNativeJNI.delete_TSRVector4(nativePtr);
      }
      nativePtr = 0;
    }
  }

  /**
   * The constructors allocate a fresh native vector and own it.
   */
  public TSRVector4() {
    this(IxveVio3DNativeJNI.new_TSRVector4__SWIG_0(), true);
  }

  public TSRVector4(float _x, float _y, float _z, float _w) {
    this(IxveVio3DNativeJNI.new_TSRVector4__SWIG_1(_x, _y, _z, _w), true);
  }

  /**
   * Builds from a TSRVector3 plus a w value. The vector wrapper is passed along with its address,
   * so it stays reachable during the call.
   */
  public TSRVector4(TSRVector3 vector, float _w) {
    this(IxveVio3DNativeJNI.new_TSRVector4__SWIG_2(TSRVector3.getCPtr(vector), vector, _w), true);
  }

  /**
   * Owned result: a new native vector that the returned wrapper must release.
   */
  public TSRVector4 absolute4() {
    return new TSRVector4(IxveVio3DNativeJNI.TSRVector4_absolute4(nativePtr, this), true);
  }

  public void add(TSRVector3 vectorA, TSRVector3 vectorB) {
    IxveVio3DNativeJNI.TSRVector4_add(nativePtr, this, TSRVector3.getCPtr(vectorA), vectorA, TSRVector3.getCPtr(vectorB), vectorB);
  }

  public void addLerp(TSRVector4 vectorA, TSRVector4 vectorB, float t) {
    IxveVio3DNativeJNI.TSRVector4_addLerp(nativePtr, this, TSRVector4.getCPtr(vectorA), vectorA, TSRVector4.getCPtr(vectorB), vectorB, t);
  }

  public void assign(float _x, float _y, float _z, float _w) {
    IxveVio3DNativeJNI.TSRVector4_assign__SWIG_0(nativePtr, this, _x, _y, _z, _w);
  }

  public void assign(TSRColor4 c) {
    IxveVio3DNativeJNI.TSRVector4_assign__SWIG_1(nativePtr, this, TSRColor4.getCPtr(c), c);
  }

  public void assign(TSRVector3 vector) {
    IxveVio3DNativeJNI.TSRVector4_assign__SWIG_2(nativePtr, this, TSRVector3.getCPtr(vector), vector);
  }

  public int closestAxis4() {
    return IxveVio3DNativeJNI.TSRVector4_closestAxis4(nativePtr, this);
  }

  /**
   * The Java side does not check the array's length or contents; the array goes straight to the
   * native call.
   */
  public void createMatrixFromQuaternion(float[] array) {
    IxveVio3DNativeJNI.TSRVector4_createMatrixFromQuaternion(nativePtr, this, array);
  }

  /**
   * scale is also passed through without any check.
   */
  public void createQuaternionFromMatrix(float[] matrix, int scale) {
    IxveVio3DNativeJNI.TSRVector4_createQuaternionFromMatrix(nativePtr, this, matrix, scale);
  }

  public void cross(TSRVector3 vectorA, TSRVector3 vectorB) {
    IxveVio3DNativeJNI.TSRVector4_cross(nativePtr, this, TSRVector3.getCPtr(vectorA), vectorA, TSRVector3.getCPtr(vectorB), vectorB);
  }

  /**
   * The result borrows its address (ownership false), so delete on it frees nothing. The same
   * holds for every divideBy, incrementBy and multiplyBy overload here.
   */
  public TSRVector4 decrementBy(TSRVector3 vector) {
    return new TSRVector4(IxveVio3DNativeJNI.TSRVector4_decrementBy__SWIG_0(nativePtr, this, TSRVector3.getCPtr(vector), vector), false);
  }

  public TSRVector4 decrementBy(TSRVector4 vector) {
    return new TSRVector4(IxveVio3DNativeJNI.TSRVector4_decrementBy__SWIG_1(nativePtr, this, TSRVector4.getCPtr(vector), vector), false);
  }

  public TSRVector4 divideBy(float b) {
    return new TSRVector4(IxveVio3DNativeJNI.TSRVector4_divideBy__SWIG_0(nativePtr, this, b), false);
  }

  public TSRVector4 divideBy(TSRVector4 vector) {
    return new TSRVector4(IxveVio3DNativeJNI.TSRVector4_divideBy__SWIG_1(nativePtr, this, TSRVector4.getCPtr(vector), vector), false);
  }

  public float dot(TSRVector3 vector) {
    return IxveVio3DNativeJNI.TSRVector4_dot__SWIG_0(nativePtr, this, TSRVector3.getCPtr(vector), vector);
  }

  public float dot(TSRVector4 vector) {
    return IxveVio3DNativeJNI.TSRVector4_dot__SWIG_1(nativePtr, this, TSRVector4.getCPtr(vector), vector);
  }

  /**
   * Owned result, like absolute4 and slerp.
   */
  public TSRVector4 floor() {
    return new TSRVector4(IxveVio3DNativeJNI.TSRVector4_floor(nativePtr, this), true);
  }

  /**
   * Returns null when the native address is 0. Otherwise it returns a borrowing wrapper, so delete
   * never frees the shared value. getJ, getK and getZero behave the same way.
   */
  public static TSRVector4 getI() {
    long cPtr = IxveVio3DNativeJNI.TSRVector4_i_get();
    return (cPtr == 0) ? null : new TSRVector4(cPtr, false);
  }

  public static TSRVector4 getJ() {
    long cPtr = IxveVio3DNativeJNI.TSRVector4_j_get();
    return (cPtr == 0) ? null : new TSRVector4(cPtr, false);
  }

  public static TSRVector4 getK() {
    long cPtr = IxveVio3DNativeJNI.TSRVector4_k_get();
    return (cPtr == 0) ? null : new TSRVector4(cPtr, false);
  }

  public TSRVector4 incrementBy(TSRVector3 v) {
    return new TSRVector4(IxveVio3DNativeJNI.TSRVector4_incrementBy__SWIG_0(nativePtr, this, TSRVector3.getCPtr(v), v), false);
  }

  public TSRVector4 incrementBy(TSRVector4 vector) {
    return new TSRVector4(IxveVio3DNativeJNI.TSRVector4_incrementBy__SWIG_1(nativePtr, this, TSRVector4.getCPtr(vector), vector), false);
  }

  public float mag() {
    return IxveVio3DNativeJNI.TSRVector4_mag(nativePtr, this);
  }

  public float magSquared() {
    return IxveVio3DNativeJNI.TSRVector4_magSquared(nativePtr, this);
  }

  public int maxAxis4() {
    return IxveVio3DNativeJNI.TSRVector4_maxAxis4(nativePtr, this);
  }

  public int minAxis4() {
    return IxveVio3DNativeJNI.TSRVector4_minAxis4(nativePtr, this);
  }

  public TSRVector4 multiplyBy(float b) {
    return new TSRVector4(IxveVio3DNativeJNI.TSRVector4_multiplyBy__SWIG_0(nativePtr, this, b), false);
  }

  public TSRVector4 multiplyBy(TSRVector4 vector) {
    return new TSRVector4(IxveVio3DNativeJNI.TSRVector4_multiplyBy__SWIG_1(nativePtr, this, TSRVector4.getCPtr(vector), vector), false);
  }

  public void negate() {
    IxveVio3DNativeJNI.TSRVector4_negate(nativePtr, this);
  }

  /**
   * Unlike TSRVector3.normalize, this returns a float computed by the native side.
   */
  public float normalize() {
    return IxveVio3DNativeJNI.TSRVector4_normalize(nativePtr, this);
  }

  /**
   * Although it takes from and to, it is an instance method and also passes this vector's address.
   * The result is a new owned vector.
   */
  public TSRVector4 slerp(TSRVector4 from, TSRVector4 to, float t) {
    return new TSRVector4(IxveVio3DNativeJNI.TSRVector4_slerp(nativePtr, this, TSRVector4.getCPtr(from), from, TSRVector4.getCPtr(to), to, t), true);
  }

  public void subtract(TSRVector3 vectorA, TSRVector3 vectorB) {
    IxveVio3DNativeJNI.TSRVector4_subtract(nativePtr, this, TSRVector3.getCPtr(vectorA), vectorA, TSRVector3.getCPtr(vectorB), vectorB);
  }

  public static TSRVector4 getZero() {
    long cPtr = IxveVio3DNativeJNI.TSRVector4_Zero_get();
    return (cPtr == 0) ? null : new TSRVector4(cPtr, false);
  }

  /**
   * The field accessors read and write the native vector directly on every call; the Java object
   * holds no copy of the components.
   */
  public float[] getV() {
    return IxveVio3DNativeJNI.TSRVector4_v_get(nativePtr, this);
  }

  public void setV(float[] value) {
    IxveVio3DNativeJNI.TSRVector4_v_set(nativePtr, this, value);
  }

  public float getW() {
    return IxveVio3DNativeJNI.TSRVector4_w_get(nativePtr, this);
  }

  public void setW(float value) {
    IxveVio3DNativeJNI.TSRVector4_w_set(nativePtr, this, value);
  }

  public float getX() {
    return IxveVio3DNativeJNI.TSRVector4_x_get(nativePtr, this);
  }

  public void setX(float value) {
    IxveVio3DNativeJNI.TSRVector4_x_set(nativePtr, this, value);
  }

  public float getY() {
    return IxveVio3DNativeJNI.TSRVector4_y_get(nativePtr, this);
  }

  public void setY(float value) {
    IxveVio3DNativeJNI.TSRVector4_y_set(nativePtr, this, value);
  }

  public float getZ() {
    return IxveVio3DNativeJNI.TSRVector4_z_get(nativePtr, this);
  }

  public void setZ(float value) {
    IxveVio3DNativeJNI.TSRVector4_z_set(nativePtr, this, value);
  }

}
