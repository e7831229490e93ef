/*
 * Wraps native blend-state helpers through JNI; the three static getters need no instance and
 * return wrappers built with ownership false, or null when native code returns 0.
 */
package com.ixvevio.charting3d.interop;

public class SCRTBlendStates {
	private transient long nativePtr;
	public transient boolean swigCMemOwn;
	
	public static long getCPtr(SCRTBlendStates obj) {
		return (obj == null) ? 0 : obj.nativePtr;
	}

	public SCRTBlendStates(long cPtr, boolean cMemoryOwn) {
		swigCMemOwn = cMemoryOwn;
		nativePtr = cPtr;
	}
	
	public synchronized void delete() {
		if (nativePtr != 0) {
			if (swigCMemOwn) {
				swigCMemOwn = false;
				IxveVio3DNativeJNI.delete_SCRTBlendStates(nativePtr);
			}
			nativePtr = 0;
		}
	}

	public void finalize() {
		delete();
	}

	public SCRTBlendStates() {
		this(IxveVio3DNativeJNI.new_SCRTBlendStates(), true);
	}

	/**
	 * Builds a new wrapper on each call, so compare results by getCPtr rather than by reference.
	 */
	public static TSRBlendState getAlphaBlendState() {
		long cPtr = IxveVio3DNativeJNI.SCRTBlendStates_getAlphaBlendState();
		return (cPtr == 0) ? null : new TSRBlendState(cPtr, false);
	}

	public static TSRBlendState getDefaultBlendState() {
		long cPtr = IxveVio3DNativeJNI.SCRTBlendStates_getDefaultBlendState();
		return (cPtr == 0) ? null : new TSRBlendState(cPtr, false);
	}

	public static TSRBlendState getHudAlphaBlendState() {
		long cPtr = IxveVio3DNativeJNI.SCRTBlendStates_getHudAlphaBlendState();
		return (cPtr == 0) ? null : new TSRBlendState(cPtr, false);
	}

}
