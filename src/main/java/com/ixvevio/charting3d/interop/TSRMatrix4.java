/*
 * Wraps a native 4x4 float matrix held at a native address and forwards every operation to
 * IxveVio3DNativeJNI, passing that address together with the wrapper itself. Constructors and the
 * static factories axisRotation, transposed and inverse create owning wrappers. The static
 * Identity, Zero and Bezier getters and assign create non-owning views, and the ownership flag
 * decides whether delete frees native memory. Element accessors, in-place operations and
 * projection or camera setters all read or change the native matrix directly, so the Java side
 * holds only the address and the flag. After delete, the address is zero and is still what later
 * calls forward.
 */
package com.ixvevio.charting3d.interop;

public class TSRMatrix4 {
    /**
     * Native address of the wrapped matrix, zero once delete has run; each instance method passes
     * it as the first argument to its native call.
     */
    private transient long nativePtr;
    /**
    If the flag is set to true, then the native destructor will be called
     when the delete() method is called on the wrapper object.
    */
    public transient boolean swigCMemOwn;

    /**
    * A constructor that wraps a native object.
    * @param nativePtr        The native object's memory address.
    * @param isMemoryOwner    A flag indicating if the Java wrapper is responsible for the lifecycle of the native object.
    */
    public TSRMatrix4(long nativePtr, boolean isMemoryOwner) {
        // No check is made on the address, so a zero pointer yields a wrapper whose calls all
        // forward zero.
        this.swigCMemOwn = isMemoryOwner;
        this.nativePtr = nativePtr;
    }

    public TSRMatrix4() {
        // Passing true makes this wrapper the owner, so delete or finalize frees the freshly
        // created native matrix.
        this(IxveVio3DNativeJNI.new_TSRMatrix4__SWIG_0(), true);
    }

    public TSRMatrix4(float _11, float _12, float _13, float _14, float _21, float _22, float _23, float _24, float _31, float _32, float _33, float _34, float _41, float _42, float _43, float _44) {
        // The sixteen values go to the native constructor in the same row-then-column order as
        // their names (_11 through _44), and the result is owned by this wrapper.
        this(IxveVio3DNativeJNI.new_TSRMatrix4__SWIG_1(_11, _12, _13, _14, _21, _22, _23, _24, _31, _32, _33, _34, _41, _42, _43, _44), true);
    }

    public static long getCPtr(TSRMatrix4 obj) {
        // A null wrapper maps to address 0, which is how null arguments reach the native side in
        // every method that takes a matrix.
        return (obj == null) ? 0 : obj.nativePtr;
    }

    public static TSRMatrix4 axisRotation(TSRVector3 vector, float angle) {
        // The native call gets both the vector's address and the vector object, and the new matrix
        // it returns is owned by the caller, who frees it through delete or finalize.
        return new TSRMatrix4(IxveVio3DNativeJNI.TSRMatrix4_axisRotation(TSRVector3.getCPtr(vector), vector, angle), true);
    }

    
    public static TSRMatrix4 transposed(TSRMatrix4 matrix) {
        // Produces a new owned matrix rather than changing the argument; compare the instance
        // method transpose, which works on this matrix.
        return new TSRMatrix4(IxveVio3DNativeJNI.TSRMatrix4_transposed(getCPtr(matrix), matrix), true);
    }

    public static TSRMatrix4 inverse(TSRMatrix4 matrix) {
        return new TSRMatrix4(IxveVio3DNativeJNI.TSRMatrix4_inverse(getCPtr(matrix), matrix), true);
    }

    /**
     * Synchronized so that an explicit delete racing with finalize cannot free twice. Owners clear
     * the flag before freeing, and every wrapper zeroes its address, so a second call finds zero
     * and does nothing. Non-owning views only zero their address.
     */
    public synchronized void delete() {
        if (nativePtr != 0) {
            if (swigCMemOwn) {
                swigCMemOwn = false;
                IxveVio3DNativeJNI.delete_TSRMatrix4(nativePtr);
            }
            nativePtr = 0;
        }
    }

    @Override
    public void finalize() {
        // Frees owned native memory on collection if delete was never called; after an explicit
        // delete this call finds address zero and has no effect.
        delete();
    }

    public float[] getD() {
        return IxveVio3DNativeJNI.TSRMatrix4_d_get(nativePtr, this);
    }

    public void setD(float[] value) {
        IxveVio3DNativeJNI.TSRMatrix4_d_set(nativePtr, this, value);
    }

    public void setM(SWIGTYPE_p_a_4__float value) {
        IxveVio3DNativeJNI.TSRMatrix4_m_set(nativePtr, this, SWIGTYPE_p_a_4__float.getCPtr(value));
    }

    public SWIGTYPE_p_a_4__float getM() {
        long cPtr = IxveVio3DNativeJNI.TSRMatrix4_m_get(nativePtr, this);
        // The returned view does not own its memory, so deleting it never frees the matrix
        // storage; a zero address from the native side becomes null.
        return (cPtr == 0) ? null : new SWIGTYPE_p_a_4__float(cPtr, false);
    }

    public float get_11() {
        // Each element getter and setter goes straight to the native matrix with no Java-side
        // cache, so values always reflect the native state at the time of the call.
        return IxveVio3DNativeJNI.TSRMatrix4__11_get(nativePtr, this);
    }

    public void set_11(float value) {
        IxveVio3DNativeJNI.TSRMatrix4__11_set(nativePtr, this, value);
    }

    public float get_12() {
        return IxveVio3DNativeJNI.TSRMatrix4__12_get(nativePtr, this);
    }

    public void set_12(float value) {
        IxveVio3DNativeJNI.TSRMatrix4__12_set(nativePtr, this, value);
    }

    public float get_13() {
        return IxveVio3DNativeJNI.TSRMatrix4__13_get(nativePtr, this);
    }

    public void set_13(float value) {
        IxveVio3DNativeJNI.TSRMatrix4__13_set(nativePtr, this, value);
    }

    public float get_14() {
        return IxveVio3DNativeJNI.TSRMatrix4__14_get(nativePtr, this);
    }

    public void set_14(float value) {
        IxveVio3DNativeJNI.TSRMatrix4__14_set(nativePtr, this, value);
    }

    public float get_21() {
        return IxveVio3DNativeJNI.TSRMatrix4__21_get(nativePtr, this);
    }

    public void set_21(float value) {
        IxveVio3DNativeJNI.TSRMatrix4__21_set(nativePtr, this, value);
    }

    public float get_22() {
        return IxveVio3DNativeJNI.TSRMatrix4__22_get(nativePtr, this);
    }

    public void set_22(float value) {
        IxveVio3DNativeJNI.TSRMatrix4__22_set(nativePtr, this, value);
    }

    public float get_23() {
        return IxveVio3DNativeJNI.TSRMatrix4__23_get(nativePtr, this);
    }

    public void set_23(float value) {
        IxveVio3DNativeJNI.TSRMatrix4__23_set(nativePtr, this, value);
    }

    public float get_24() {
        return IxveVio3DNativeJNI.TSRMatrix4__24_get(nativePtr, this);
    }

    public void set_24(float value) {
        IxveVio3DNativeJNI.TSRMatrix4__24_set(nativePtr, this, value);
    }

    public float get_31() {
        return IxveVio3DNativeJNI.TSRMatrix4__31_get(nativePtr, this);
    }

    public void set_31(float value) {
        IxveVio3DNativeJNI.TSRMatrix4__31_set(nativePtr, this, value);
    }

    public float get_32() {
        return IxveVio3DNativeJNI.TSRMatrix4__32_get(nativePtr, this);
    }

    public void set_32(float value) {
        IxveVio3DNativeJNI.TSRMatrix4__32_set(nativePtr, this, value);
    }

    public float get_33() {
        return IxveVio3DNativeJNI.TSRMatrix4__33_get(nativePtr, this);
    }

    public void set_33(float value) {
        IxveVio3DNativeJNI.TSRMatrix4__33_set(nativePtr, this, value);
    }

    public float get_34() {
        return IxveVio3DNativeJNI.TSRMatrix4__34_get(nativePtr, this);
    }

    public void set_34(float value) {
        IxveVio3DNativeJNI.TSRMatrix4__34_set(nativePtr, this, value);
    }

    public float get_41() {
        return IxveVio3DNativeJNI.TSRMatrix4__41_get(nativePtr, this);
    }

    public void set_41(float value) {
        IxveVio3DNativeJNI.TSRMatrix4__41_set(nativePtr, this, value);
    }

    public float get_42() {
        return IxveVio3DNativeJNI.TSRMatrix4__42_get(nativePtr, this);
    }

    public void set_42(float value) {
        IxveVio3DNativeJNI.TSRMatrix4__42_set(nativePtr, this, value);
    }

    public float get_43() {
        return IxveVio3DNativeJNI.TSRMatrix4__43_get(nativePtr, this);
    }

    public void set_43(float value) {
        IxveVio3DNativeJNI.TSRMatrix4__43_set(nativePtr, this, value);
    }

    public float get_44() {
        return IxveVio3DNativeJNI.TSRMatrix4__44_get(nativePtr, this);
    }

    public void set_44(float value) {
        IxveVio3DNativeJNI.TSRMatrix4__44_set(nativePtr, this, value);
    }

    public static TSRMatrix4 getIdentity() {
        long cPtr = IxveVio3DNativeJNI.TSRMatrix4_Identity_get();
        // Wrapped with ownership false, so delete on the result never frees the native constant;
        // each call builds a fresh wrapper around whatever address the native getter returns, or
        // null for zero.
        return (cPtr == 0) ? null : new TSRMatrix4(cPtr, false);
    }

    public static TSRMatrix4 getZero() {
        long cPtr = IxveVio3DNativeJNI.TSRMatrix4_Zero_get();
        return (cPtr == 0) ? null : new TSRMatrix4(cPtr, false);
    }

    public static TSRMatrix4 getCubicBezier() {
        long cPtr = IxveVio3DNativeJNI.TSRMatrix4_CubicBezier_get();
        return (cPtr == 0) ? null : new TSRMatrix4(cPtr, false);
    }
    
    public static TSRMatrix4 getQuadricBezier() {
        long cPtr = IxveVio3DNativeJNI.TSRMatrix4_QuadricBezier_get();
        return (cPtr == 0) ? null : new TSRMatrix4(cPtr, false);
    }

    public void makeIdent() {
        IxveVio3DNativeJNI.TSRMatrix4_makeIdent(nativePtr, this);
    }

    public void multiply(TSRMatrix4 m1, TSRMatrix4 m2) {
        IxveVio3DNativeJNI.TSRMatrix4_multiply(nativePtr, this, getCPtr(m1), m1, getCPtr(m2), m2);
    }

    public TSRMatrix4 assign(float other) {
        // The result is wrapped as non-owning, so calling delete on it frees nothing native.
        return new TSRMatrix4(IxveVio3DNativeJNI.TSRMatrix4_assign(nativePtr, this, other), false);
    }

    public TSRVector3 getLoc() {
        // The vector is wrapped as non-owning, like getLocalX, getLocalY and getLocalZ, so delete
        // on it leaves native memory alone.
        return new TSRVector3(IxveVio3DNativeJNI.TSRMatrix4_getLoc(nativePtr, this), false);
    }

    public TSRVector3 getLocalX() {
        return new TSRVector3(IxveVio3DNativeJNI.TSRMatrix4_getLocalX(nativePtr, this), false);
    }


    public TSRVector3 getLocalY() {
        return new TSRVector3(IxveVio3DNativeJNI.TSRMatrix4_getLocalY(nativePtr, this), false);
    }


    public TSRVector3 getLocalZ() {
        return new TSRVector3(IxveVio3DNativeJNI.TSRMatrix4_getLocalZ(nativePtr, this), false);
    }

    public SWIGTYPE_p_TSRMatrix3 getBasis() {
        // Unlike the vector getters above, this result is wrapped as an owner, so its wrapper is
        // responsible for releasing the returned native object.
        return new SWIGTYPE_p_TSRMatrix3(IxveVio3DNativeJNI.TSRMatrix4_getBasis(nativePtr, this), true);
    }

    public TSRVector3 transformCoordinate(TSRVector3 in) {
        // The returned vector is owned by its wrapper, as with transformNormal and transformPoint;
        // a null input is passed as address 0.
        return new TSRVector3(IxveVio3DNativeJNI.TSRMatrix4_transformCoordinate(nativePtr, this, TSRVector3.getCPtr(in), in), true);
    }


    public TSRVector3 transformNormal(TSRVector3 in) {
        return new TSRVector3(IxveVio3DNativeJNI.TSRMatrix4_transformNormal(nativePtr, this, TSRVector3.getCPtr(in), in), true);
    }


    public TSRVector3 transformPoint(TSRVector3 in) {
        return new TSRVector3(IxveVio3DNativeJNI.TSRMatrix4_transformPoint(nativePtr, this, TSRVector3.getCPtr(in), in), true);
    }


    public void addScaled(TSRMatrix4 mat, float fac) {
        IxveVio3DNativeJNI.TSRMatrix4_addScaled(nativePtr, this, getCPtr(mat), mat, fac);
    }


    public void get3x3SubMatrix(SWIGTYPE_p_TSRMatrix3 result, int skipRow, int skipCol) {
        // result is an out parameter: only its address is sent, and skipRow and skipCol go through
        // unchecked.
        IxveVio3DNativeJNI.TSRMatrix4_get3x3SubMatrix(nativePtr, this, SWIGTYPE_p_TSRMatrix3.getCPtr(result), skipRow, skipCol);
    }

    public float determinant() {
        return IxveVio3DNativeJNI.TSRMatrix4_determinant(nativePtr, this);
    }

    public void transpose() {
        IxveVio3DNativeJNI.TSRMatrix4_transpose(nativePtr, this);
    }

    public int computeInverse(TSRMatrix4 matrixInverse) {
        // matrixInverse receives the output by address, and the native integer result comes back
        // unchanged; passing null sends address 0.
        return IxveVio3DNativeJNI.TSRMatrix4_computeInverse(nativePtr, this, getCPtr(matrixInverse), matrixInverse);
    }

    public void translate(float x, float y, float z) {
        // Translate, rotate and scale change this matrix in place and return nothing.
        IxveVio3DNativeJNI.TSRMatrix4_translate(nativePtr, this, x, y, z);
    }


    public void rotate(float x, float y, float z) {
        IxveVio3DNativeJNI.TSRMatrix4_rotate(nativePtr, this, x, y, z);
    }


    public void scale(float x, float y, float z) {
        IxveVio3DNativeJNI.TSRMatrix4_scale(nativePtr, this, x, y, z);
    }


    public void setOrthogonalProjection(float left, float right, float bottom, float top, float nearDist, float farDist) {
        // Overwrites this matrix with the projection built natively from the six bounds; no range
        // checks are done in Java.
        IxveVio3DNativeJNI.TSRMatrix4_setOrthogonalProjection(nativePtr, this, left, right, bottom, top, nearDist, farDist);
    }

    public void setPerspectiveProjection(float fovy, float aspect, float near, float far) {
        IxveVio3DNativeJNI.TSRMatrix4_setPerspectiveProjection(nativePtr, this, fovy, aspect, near, far);
    }

    public void setCamera(TSRVector3 eye, TSRVector3 target, TSRVector3 up) {
        // The three vectors are sent by address together with their wrappers, and this matrix is
        // changed in place.
        IxveVio3DNativeJNI.TSRMatrix4_setCamera(nativePtr, this, TSRVector3.getCPtr(eye), eye, TSRVector3.getCPtr(target), target, TSRVector3.getCPtr(up), up);
    }

    public void setLookAt(TSRVector3 newYAxis, TSRVector3 newZAxis, TSRVector3 newXAxis) {
        IxveVio3DNativeJNI.TSRMatrix4_setLookAt(nativePtr, this, TSRVector3.getCPtr(newYAxis), newYAxis, TSRVector3.getCPtr(newZAxis), newZAxis, TSRVector3.getCPtr(newXAxis), newXAxis);
    }

    public void setRotationFromMatrix3(SWIGTYPE_p_TSRMatrix3 vec) {
        IxveVio3DNativeJNI.TSRMatrix4_setRotationFromMatrix3(nativePtr, this, SWIGTYPE_p_TSRMatrix3.getCPtr(vec));
    }


    public void isAxisRotation(TSRVector3 vector, float angle) {
        // Returns nothing; any effect happens on the native matrix at this wrapper's address.
        IxveVio3DNativeJNI.TSRMatrix4_isAxisRotation(nativePtr, this, TSRVector3.getCPtr(vector), vector, angle);
    }


    public void isInverse(TSRMatrix4 mat) {
        IxveVio3DNativeJNI.TSRMatrix4_isInverse(nativePtr, this, getCPtr(mat), mat);
    }

}
