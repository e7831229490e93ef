/*
 * Wraps a native plane object behind a long address and forwards every operation, construction
 * included, to static methods of IxveVio3DNativeJNI. Each public constructor obtains a fresh
 * native object and marks the wrapper as its owner, while the (long, boolean) constructor adopts
 * an address the caller already has. Results come back in two ways: getN hands out a non-owning
 * wrapper, whereas intersect, project, reflect, the two-vector split and transform return new
 * owning wrappers that free their native memory on delete. Once delete has run, nativePtr is 0 and
 * any later instance call passes that 0 to the native side.
 */
package com.ixvevio.charting3d.interop;

public class TSRPlane {
  /**
   * Address of the native plane; 0 means there is none, either because it was never set or because
   * delete cleared it.
   */
  private transient long nativePtr;
  /**
   * True when this wrapper must free the native object in delete; being public, code outside this
   * class can change who frees it.
   */
  public transient boolean swigCMemOwn;
  
  /**
   * Adopts the address without any check; pass cMemoryOwn true only when no other wrapper will
   * also free the same object, or it is freed twice.
   */
  public TSRPlane(long nativePtr, boolean cMemoryOwn) {
    this.swigCMemOwn = cMemoryOwn;
    this.nativePtr = nativePtr;
  }
  
  /**
   * Static so that a null wrapper maps to address 0, which every argument conversion in this file
   * relies on.
   */
  public static long getCPtr(TSRPlane obj) {
    return (obj == null) ? 0 : obj.nativePtr;
  }
  
  /**
   * The ownership flag is cleared before the native free and the address zeroed after it, so a
   * second call, whether direct or from finalize, finds 0 and does nothing; a non-owning wrapper
   * just forgets its address.
   */
  public synchronized void delete() {
    if (nativePtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        IxveVio3DNativeJNI.delete_TSRPlane(nativePtr);
      }
      nativePtr = 0;
    }
  }
  
  /**
   * Runs delete when the garbage collector finalizes the wrapper; an earlier explicit delete turns
   * this into a no-op.
   */
  @SuppressWarnings("deprecation")
  public void finalize() {
    delete();
  }
  
  public void assign(float rA, float rB, float rC, float rD) {
    // The wrapper is passed along with its address, which keeps it reachable and unfinalized for
    // the length of the native call.
    IxveVio3DNativeJNI.TSRPlane_assign(nativePtr, this, rA, rB, rC, rD);
  }
  
  /**
   * The two clip overloads differ only in the native type of the output containers; a null
   * argument reaches the native side as address 0.
   */
  public boolean clip(SWIGTYPE_p_TSRPolygonT_TSRVector3_t rcFront, SWIGTYPE_p_TSRPolygonT_TSRVector3_t rcBack) {
    return IxveVio3DNativeJNI.TSRPlane_clip__SWIG_0(nativePtr, this, SWIGTYPE_p_TSRPolygonT_TSRVector3_t.getCPtr(rcFront), SWIGTYPE_p_TSRPolygonT_TSRVector3_t.getCPtr(rcBack));
  }
  
  public boolean clip(SWIGTYPE_p_vectorT_TSRVector3_t rcFront, SWIGTYPE_p_vectorT_TSRVector3_t rcBack) {
    return IxveVio3DNativeJNI.TSRPlane_clip__SWIG_1(nativePtr, this, SWIGTYPE_p_vectorT_TSRVector3_t.getCPtr(rcFront), SWIGTYPE_p_vectorT_TSRVector3_t.getCPtr(rcBack));
  }
  
  public void flip() {
    IxveVio3DNativeJNI.TSRPlane_flip(nativePtr, this);
  }
  
  public float getD() {
    return IxveVio3DNativeJNI.TSRPlane_d_get(nativePtr, this);
  }
  
  /**
   * A 0 return maps to null; otherwise the vector is wrapped with ownership false, so deleting or
   * finalizing it never frees native memory.
   */
  public TSRVector3 getN() {
    long rPtr = IxveVio3DNativeJNI.TSRPlane_n_get(nativePtr, this);
    return (rPtr == 0) ? null : new TSRVector3(rPtr, false);
  }
  
  /**
   * Unlike getN, the intersect results are not checked for 0; each is wrapped with ownership true,
   * so the caller's wrapper frees it.
   */
  public SWIGTYPE_p_TSRSegment intersect(TSRPlane rcPlane) {
    return new SWIGTYPE_p_TSRSegment(IxveVio3DNativeJNI.TSRPlane_intersect__SWIG_2(nativePtr, this, TSRPlane.getCPtr(rcPlane), rcPlane), true);
  }
  
  public TSRVector3 intersect(SWIGTYPE_p_TSRSegment segment) {
    return new TSRVector3(IxveVio3DNativeJNI.TSRPlane_intersect__SWIG_0(nativePtr, this, SWIGTYPE_p_TSRSegment.getCPtr(segment)), true);
  }
  
  public TSRVector3 intersect(TSRVector3 rcV0, TSRVector3 rcV1) {
    return new TSRVector3(IxveVio3DNativeJNI.TSRPlane_intersect__SWIG_1(nativePtr, this, TSRVector3.getCPtr(rcV0), rcV0, TSRVector3.getCPtr(rcV1), rcV1), true);
  }
  
  /**
   * All three arguments go by address, 0 for null; the boolean is whatever the native call
   * returns.
   */
  public boolean intersect(TSRPlane rPlane1, TSRPlane rPlane2, TSRVector3 rvPoint) {
    return IxveVio3DNativeJNI.TSRPlane_intersect__SWIG_3(nativePtr, this, TSRPlane.getCPtr(rPlane1), rPlane1, TSRPlane.getCPtr(rPlane2), rPlane2, TSRVector3.getCPtr(rvPoint), rvPoint);
  }
  
  public void normalize() {
    IxveVio3DNativeJNI.TSRPlane_normalize(nativePtr, this);
  }
  
  public TSRVector3 project(TSRVector3 rcV) {
    return new TSRVector3(IxveVio3DNativeJNI.TSRPlane_project(nativePtr, this, TSRVector3.getCPtr(rcV), rcV), true);
  }
  
  public TSRVector3 reflect(TSRVector3 rcV) {
    return new TSRVector3(IxveVio3DNativeJNI.TSRPlane_reflect(nativePtr, this, TSRVector3.getCPtr(rcV), rcV), true);
  }
  
  public void setD(float rD) {
    IxveVio3DNativeJNI.TSRPlane_d_set(nativePtr, this, rD);
  }
  
  public void setN(TSRVector3 rN) {
    IxveVio3DNativeJNI.TSRPlane_n_set(nativePtr, this, TSRVector3.getCPtr(rN), rN);
  }
  
  public TSRVector3 split(TSRVector3 rcV0, TSRVector3 rcV1) {
    return new TSRVector3(IxveVio3DNativeJNI.TSRPlane_split__SWIG_0(nativePtr, this, TSRVector3.getCPtr(rcV0), rcV0, TSRVector3.getCPtr(rcV1), rcV1), true);
  }
  
  public boolean split(SWIGTYPE_p_TSRPolygonT_TSRVector3_t rcPolygon, SWIGTYPE_p_TSRPolygonT_TSRVector3_t rcFront, SWIGTYPE_p_TSRPolygonT_TSRVector3_t rcBack) {
    return IxveVio3DNativeJNI.TSRPlane_split__SWIG_1(nativePtr, this, SWIGTYPE_p_TSRPolygonT_TSRVector3_t.getCPtr(rcPolygon), SWIGTYPE_p_TSRPolygonT_TSRVector3_t.getCPtr(rcFront), SWIGTYPE_p_TSRPolygonT_TSRVector3_t.getCPtr(rcBack));
  }
  
  public boolean split(SWIGTYPE_p_TSRSegment segment, SWIGTYPE_p_TSRSegment rcFront, SWIGTYPE_p_TSRSegment rcBack) {
    return IxveVio3DNativeJNI.TSRPlane_split__SWIG_2(nativePtr, this, SWIGTYPE_p_TSRSegment.getCPtr(segment), SWIGTYPE_p_TSRSegment.getCPtr(rcFront), SWIGTYPE_p_TSRSegment.getCPtr(rcBack));
  }
  
  public int testPoint(TSRVector3 rcV) {
    return IxveVio3DNativeJNI.TSRPlane_testPoint(nativePtr, this, TSRVector3.getCPtr(rcV), rcV);
  }
  
  /**
   * pPoints travels as a single TSRVector3 address together with nCount; nothing on the Java side
   * checks that nCount matches any array length.
   */
  public int testPoints(TSRVector3 pPoints, long nCount) {
    return IxveVio3DNativeJNI.TSRPlane_testPoints(nativePtr, this, TSRVector3.getCPtr(pPoints), pPoints, nCount);
  }
  
  public int testPolygon(SWIGTYPE_p_TSRPolygonT_TSRVector3_t rcPolygon) {
    return IxveVio3DNativeJNI.TSRPlane_testPolygon(nativePtr, this, SWIGTYPE_p_TSRPolygonT_TSRVector3_t.getCPtr(rcPolygon));
  }
  
  public int testSphere(SWIGTYPE_p_TSRSphere rcSphere) {
    return IxveVio3DNativeJNI.TSRPlane_testSphere(nativePtr, this, SWIGTYPE_p_TSRSphere.getCPtr(rcSphere));
  }
  
  /**
   * Returns a new owning TSRPlane, so this plane and the result are freed independently.
   */
  public TSRPlane transform(TSRMatrix4 rMatrix) {
    return new TSRPlane(IxveVio3DNativeJNI.TSRPlane_transform(nativePtr, this, TSRMatrix4.getCPtr(rMatrix), rMatrix), true);
  }
  
  /**
   * This and the constructors below each take the address of a freshly created native plane with
   * ownership true, so delete or finalize frees it exactly once.
   */
  public TSRPlane() {
    this(IxveVio3DNativeJNI.new_TSRPlane__SWIG_5(), true);
  }
  
  public TSRPlane(float rA, float rB, float rC, float rD) {
    this(IxveVio3DNativeJNI.new_TSRPlane__SWIG_0(rA, rB, rC, rD), true);
  }
  
  public TSRPlane(SWIGTYPE_p_TSRPolygonT_TSRVector3_t rcPolygon) {
    this(IxveVio3DNativeJNI.new_TSRPlane__SWIG_4(SWIGTYPE_p_TSRPolygonT_TSRVector3_t.getCPtr(rcPolygon)), true);
  }
  
  public TSRPlane(TSRVector3 rcN, float rD) {
    this(IxveVio3DNativeJNI.new_TSRPlane__SWIG_1(TSRVector3.getCPtr(rcN), rcN, rD), true);
  }
  
  public TSRPlane(TSRVector3 rcN, TSRVector3 rcV) {
    this(IxveVio3DNativeJNI.new_TSRPlane__SWIG_3(TSRVector3.getCPtr(rcN), rcN, TSRVector3.getCPtr(rcV), rcV), true);
  }
  
  public TSRPlane(TSRVector3 rcV0, TSRVector3 rcV1, TSRVector3 rcV2) {
    this(IxveVio3DNativeJNI.new_TSRPlane__SWIG_2(TSRVector3.getCPtr(rcV0), rcV0, TSRVector3.getCPtr(rcV1), rcV1, TSRVector3.getCPtr(rcV2), rcV2), true);
  }
  
}
