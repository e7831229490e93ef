/*
 * Wraps a native calculator organised around the XY, XZ and ZY planes. setSize passes a width,
 * height and depth to the native object. The get methods read back a width, height or depth for
 * each plane, the apply methods hand a caller's matrix to the positive or negative variant for a
 * plane, and updateWorldClipPlanes passes two native array handles. All calls forward swigCPtr to
 * IxveVio3DNativeJNI, and delete frees the native object only when this wrapper owns it.
 */
package com.ixvevio.charting3d.interop;

public class SCRTAxisPlaneCalculator {
	/**
	 * Native address, zeroed by delete; later calls then pass 0.
	 */
	private transient long swigCPtr;
	/**
	 * When false, delete drops the address without freeing native memory.
	 */
	public transient boolean swigCMemOwn;

	/**
	 * Binds an existing address directly with no upcast, since this class extends no other
	 * wrapper.
	 */
	public SCRTAxisPlaneCalculator(long cPtr, boolean cMemoryOwn) {
		swigCMemOwn = cMemoryOwn;
		swigCPtr = cPtr;
	}


  public static long getCPtr(SCRTAxisPlaneCalculator obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public SCRTAxisPlaneCalculator() {
    this(IxveVio3DNativeJNI.new_SCRTAxisPlaneCalculator(), true);
  }

  /**
   * Sends the matrix's native address together with the Java matrix object, and a null matrix goes
   * as address 0. The five other apply methods differ only in which native entry they call.
   */
  public void applyTransformNegativeXY(TSRMatrix4 mTransform) {
    IxveVio3DNativeJNI.SCRTAxisPlaneCalculator_applyTransformNegativeXY(swigCPtr, this, TSRMatrix4.getCPtr(mTransform), mTransform);
  }

  public void applyTransformNegativeXZ(TSRMatrix4 mTransform) {
    IxveVio3DNativeJNI.SCRTAxisPlaneCalculator_applyTransformNegativeXZ(swigCPtr, this, TSRMatrix4.getCPtr(mTransform), mTransform);
  }

  public void applyTransformNegativeZY(TSRMatrix4 mTransform) {
    IxveVio3DNativeJNI.SCRTAxisPlaneCalculator_applyTransformNegativeZY(swigCPtr, this, TSRMatrix4.getCPtr(mTransform), mTransform);
  }

  public void applyTransformPositiveXY(TSRMatrix4 mTransform) {
    IxveVio3DNativeJNI.SCRTAxisPlaneCalculator_applyTransformPositiveXY(swigCPtr, this, TSRMatrix4.getCPtr(mTransform), mTransform);
  }

  public void applyTransformPositiveXZ(TSRMatrix4 mTransform) {
    IxveVio3DNativeJNI.SCRTAxisPlaneCalculator_applyTransformPositiveXZ(swigCPtr, this, TSRMatrix4.getCPtr(mTransform), mTransform);
  }

  public void applyTransformPositiveZY(TSRMatrix4 mTransform) {
    IxveVio3DNativeJNI.SCRTAxisPlaneCalculator_applyTransformPositiveZY(swigCPtr, this, TSRMatrix4.getCPtr(mTransform), mTransform);
  }

  /**
   * Repeatable release: the flag is cleared before the native free, so a repeat call or finalize
   * skips it. There is no superclass delete to chain.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        IxveVio3DNativeJNI.delete_SCRTAxisPlaneCalculator(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public float getDepthXY() {
    return IxveVio3DNativeJNI.SCRTAxisPlaneCalculator_getDepthXY(swigCPtr, this);
  }

  public float getDepthXZ() {
    return IxveVio3DNativeJNI.SCRTAxisPlaneCalculator_getDepthXZ(swigCPtr, this);
  }

  public float getDepthZY() {
    return IxveVio3DNativeJNI.SCRTAxisPlaneCalculator_getDepthZY(swigCPtr, this);
  }

  public float getHeightXY() {
    return IxveVio3DNativeJNI.SCRTAxisPlaneCalculator_getHeightXY(swigCPtr, this);
  }

  public float getHeightXZ() {
    return IxveVio3DNativeJNI.SCRTAxisPlaneCalculator_getHeightXZ(swigCPtr, this);
  }

  public float getHeightZY() {
    return IxveVio3DNativeJNI.SCRTAxisPlaneCalculator_getHeightZY(swigCPtr, this);
  }

  public float getWidthXY() {
    return IxveVio3DNativeJNI.SCRTAxisPlaneCalculator_getWidthXY(swigCPtr, this);
  }

  public float getWidthXZ() {
    return IxveVio3DNativeJNI.SCRTAxisPlaneCalculator_getWidthXZ(swigCPtr, this);
  }

  public float getWidthZY() {
    return IxveVio3DNativeJNI.SCRTAxisPlaneCalculator_getWidthZY(swigCPtr, this);
  }

  /**
   * No Java-side check on the three sizes, so zero or negative values reach the native object
   * unchanged.
   */
  public void setSize(float fWidth, float fHeight, float fDepth) {
    IxveVio3DNativeJNI.SCRTAxisPlaneCalculator_setSize(swigCPtr, this, fWidth, fHeight, fDepth);
  }

  /**
   * Unlike the matrix methods, this passes only the addresses of the two array handles, not the
   * Java objects. Both handle type names carry a length of 6.
   */
  public void updateWorldClipPlanes(SWIGTYPE_p_a_6__bool arrVisibleFlags, SWIGTYPE_p_a_6__TSRPlane arrPlanes) {
    IxveVio3DNativeJNI.SCRTAxisPlaneCalculator_updateWorldClipPlanes(swigCPtr, this, SWIGTYPE_p_a_6__bool.getCPtr(arrVisibleFlags), SWIGTYPE_p_a_6__TSRPlane.getCPtr(arrPlanes));
  }

  /**
   * Frees an owned native calculator on collection if delete was never called.
   */
  @Override
  public void finalize() {
    delete();
  }
}
