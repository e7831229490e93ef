/*
 * Wraps a native three-component double vector through JNI, using the same address-plus-ownership
 * scheme as TSRVector3, which assign can also copy from. All arithmetic and field access is
 * forwarded to IxveVio3DNativeJNI with this wrapper's address. delete and the finalizer free the
 * native vector at most once, and only when it is owned.
 */
package com.ixvevio.charting3d.interop;

public class Vector3_d {
  private transient long nativePtr;
  public transient boolean swigCMemOwn;

  public Vector3_d(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    nativePtr = cPtr;
  }

  public static long getCPtr(Vector3_d obj) {
    return (obj == null) ? 0 : obj.nativePtr;
  }

  @Override
  public void finalize() {
    delete();
  }

  /**
   * Checking the address and clearing the flag under the lock keeps a concurrent finalizer and an
   * explicit call from freeing the vector twice.
   */
  public synchronized void delete() {
    if (nativePtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        IxveVio3DNativeJNI.delete_Vector3_d(nativePtr);
      }
      nativePtr = 0;
    }
  }

  public Vector3_d() {
    this(IxveVio3DNativeJNI.new_Vector3_d__SWIG_0(), true);
  }

  public Vector3_d(double _x, double _y, double _z) {
    this(IxveVio3DNativeJNI.new_Vector3_d__SWIG_1(_x, _y, _z), true);
  }

  public void normalize() {
    IxveVio3DNativeJNI.Vector3_d_normalize(nativePtr, this);
  }

  public double mag() {
    return IxveVio3DNativeJNI.Vector3_d_mag(nativePtr, this);
  }

  public double magSquared() {
    return IxveVio3DNativeJNI.Vector3_d_magSquared(nativePtr, this);
  }

  /**
   * Takes a float TSRVector3. Passing the wrapper alongside its address keeps it reachable while
   * the native call runs.
   */
  public void assign(TSRVector3 vector) {
    IxveVio3DNativeJNI.Vector3_d_assign__SWIG_0(nativePtr, this, TSRVector3.getCPtr(vector), vector);
  }

  public void assign(Vector3_d vector) {
    IxveVio3DNativeJNI.Vector3_d_assign__SWIG_1(nativePtr, this, Vector3_d.getCPtr(vector), vector);
  }

  public float dot(Vector3_d vector) {
    return IxveVio3DNativeJNI.Vector3_d_dot(nativePtr, this, Vector3_d.getCPtr(vector), vector);
  }

  /**
   * cross and subtract return nothing. Only the addresses of this vector and both operands reach
   * the native call, and a null operand becomes address 0.
   */
  public void cross(Vector3_d vectorA, Vector3_d vectorB) {
    IxveVio3DNativeJNI.Vector3_d_cross(nativePtr, this, Vector3_d.getCPtr(vectorA), vectorA, Vector3_d.getCPtr(vectorB), vectorB);
  }

  public void subtract(Vector3_d vectorA, Vector3_d vectorB) {
    IxveVio3DNativeJNI.Vector3_d_subtract(nativePtr, this, Vector3_d.getCPtr(vectorA), vectorA, Vector3_d.getCPtr(vectorB), vectorB);
  }

  /**
   * The array accessors pass straight through, with no length check on the Java side.
   */
  public double[] getV() {
    return IxveVio3DNativeJNI.Vector3_d_v_get(nativePtr, this);
  }

  public void setV(double[] value) {
    IxveVio3DNativeJNI.Vector3_d_v_set(nativePtr, this, value);
  }

  public double getX() {
    return IxveVio3DNativeJNI.Vector3_d_x_get(nativePtr, this);
  }

  public void setX(double value) {
    IxveVio3DNativeJNI.Vector3_d_x_set(nativePtr, this, value);
  }

  public double getY() {
    return IxveVio3DNativeJNI.Vector3_d_y_get(nativePtr, this);
  }

  public void setY(double value) {
    IxveVio3DNativeJNI.Vector3_d_y_set(nativePtr, this, value);
  }

  public double getZ() {
    return IxveVio3DNativeJNI.Vector3_d_z_get(nativePtr, this);
  }

  public void setZ(double value) {
    IxveVio3DNativeJNI.Vector3_d_z_set(nativePtr, this, value);
  }

}
