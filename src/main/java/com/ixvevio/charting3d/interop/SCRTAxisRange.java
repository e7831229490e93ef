/*
 * Wraps a native axis range of three floats, min, max and a difference value, through JNI; having
 * no base class, it holds the ownership flag itself, and delete frees the native object at most
 * once.
 */
package com.ixvevio.charting3d.interop;

public class SCRTAxisRange {
	private transient long nativePtr;
	/**
	 * True only for objects this wrapper must free; delete clears it before freeing.
	 */
	public transient boolean swigCMemOwn;
	
	public static long getCPtr(SCRTAxisRange obj) {
		return (obj == null) ? 0 : obj.nativePtr;
	}

	public SCRTAxisRange(long cPtr, boolean cMemoryOwn) {
		swigCMemOwn = cMemoryOwn;
		nativePtr = cPtr;
	}
	
	public synchronized void delete() {
		if (nativePtr != 0) {
			if (swigCMemOwn) {
				swigCMemOwn = false;
				IxveVio3DNativeJNI.delete_SCRTAxisRange(nativePtr);
			}
			nativePtr = 0;
		}
	}

	public void finalize() {
		delete();
	}

	public SCRTAxisRange() {
		this(IxveVio3DNativeJNI.new_SCRTAxisRange__SWIG_0(), true);
	}

	/**
	 * Passes the three values to native construction as given; no ordering between fMin and fMax
	 * is checked here.
	 */
	public SCRTAxisRange(float fMin, float fMax, float fDiff) {
		this(IxveVio3DNativeJNI.new_SCRTAxisRange__SWIG_1(fMin, fMax, fDiff), true);
	}

	public float getM_fDiff() {
		return IxveVio3DNativeJNI.SCRTAxisRange_m_fDiff_get(nativePtr, this);
	}

	public float getM_fMax() {
		return IxveVio3DNativeJNI.SCRTAxisRange_m_fMax_get(nativePtr, this);
	}

	public float getM_fMin() {
		return IxveVio3DNativeJNI.SCRTAxisRange_m_fMin_get(nativePtr, this);
	}

	public void setM_fDiff(float value) {
		IxveVio3DNativeJNI.SCRTAxisRange_m_fDiff_set(nativePtr, this, value);
	}

	public void setM_fMax(float value) {
		IxveVio3DNativeJNI.SCRTAxisRange_m_fMax_set(nativePtr, this, value);
	}

	public void setM_fMin(float value) {
		IxveVio3DNativeJNI.SCRTAxisRange_m_fMin_set(nativePtr, this, value);
	}

	/**
	 * Sets all three fields in a single native call rather than three setter crossings.
	 */
	public void assign(float fMin, float fMax, float fDiff) {
		IxveVio3DNativeJNI.SCRTAxisRange_assign(nativePtr, this, fMin, fMax, fDiff);
	}

}
