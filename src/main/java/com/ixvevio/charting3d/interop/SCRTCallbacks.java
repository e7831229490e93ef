/*
 * Wraps a native callbacks object through JNI. The static getCallBacks returns a non-owning
 * wrapper over an instance obtained from native code, while the no-argument constructor allocates
 * and owns a new one. The on-methods forward engine, graphics, frame, resize, touch and event
 * notifications into native code. The getters and setters reach the world, light, pipeline and
 * drawing flags stored there. Every instance method passes this wrapper's pointer unchecked, so it
 * must not be used after delete.
 */
package com.ixvevio.charting3d.interop;

public class SCRTCallbacks {
	private transient long nativePtr;
	public transient boolean swigCMemOwn;
	
	public static long getCPtr(SCRTCallbacks obj) {
		return (obj == null) ? 0 : obj.nativePtr;
	}

	public SCRTCallbacks(long cPtr, boolean cMemoryOwn) {
		swigCMemOwn = cMemoryOwn;
		nativePtr = cPtr;
	}
	
	public synchronized void delete() {
		if (nativePtr != 0) {
			if (swigCMemOwn) {
				swigCMemOwn = false;
				IxveVio3DNativeJNI.delete_SCRTCallbacks(nativePtr);
			}
			nativePtr = 0;
		}
	}

	public void finalize() {
		delete();
	}

	public SCRTCallbacks() {
		this(IxveVio3DNativeJNI.new_SCRTCallbacks(), true);
	}

	/**
	 * Each call builds a new wrapper, so two results are different Java objects even when they
	 * hold the same address; compare getCPtr values instead.
	 */
	public static SCRTCallbacks getCallBacks() {
		long cPtr = IxveVio3DNativeJNI.SCRTCallbacks_getCallBacks();
		return (cPtr == 0) ? null : new SCRTCallbacks(cPtr, false);
	}

	/**
	 * Returns a non-owning world wrapper, or null when native code reports 0.
	 */
	public SCRTSceneWorld getActiveWorld() {
		long cPtr = IxveVio3DNativeJNI.SCRTCallbacks_getActiveWorld(nativePtr, this);
		return (cPtr == 0) ? null : new SCRTSceneWorld(cPtr, false);
	}

	public boolean getDrawFps() {
		return IxveVio3DNativeJNI.SCRTCallbacks_getDrawFps(nativePtr, this);
	}

	public boolean getDrawXyzGizmo() {
		return IxveVio3DNativeJNI.SCRTCallbacks_getDrawXyzGizmo(nativePtr, this);
	}

	public TSRDirectionalLight getMainLight() {
		long cPtr = IxveVio3DNativeJNI.SCRTCallbacks_getMainLight(nativePtr, this);
		return (cPtr == 0) ? null : new TSRDirectionalLight(cPtr, false);
	}

	public SWIGTYPE_p_TSRRenderingPipeline getRenderingPipeline() {
		long cPtr = IxveVio3DNativeJNI.SCRTCallbacks_getRenderingPipeline(nativePtr, this);
		return (cPtr == 0) ? null : new SWIGTYPE_p_TSRRenderingPipeline(cPtr, false);
	}

	public boolean isVertexTexturesSupported() {
		return IxveVio3DNativeJNI.SCRTCallbacks_isVertexTexturesSupported(nativePtr, this);
	}

	public void onDrawFrame() {
		IxveVio3DNativeJNI.SCRTCallbacks_onDrawFrame(nativePtr, this);
	}

	public void onDrawInterface() {
		IxveVio3DNativeJNI.SCRTCallbacks_onDrawInterface(nativePtr, this);
	}

	/**
	 * Event, engine and touch-type arguments are opaque handles passed only as addresses, so a
	 * null one arrives as 0.
	 */
	public void onEvent(SWIGTYPE_p_TSREvent pEvent) {
		IxveVio3DNativeJNI.SCRTCallbacks_onEvent(nativePtr, this, SWIGTYPE_p_TSREvent.getCPtr(pEvent));
	}

	public void onFileSystemInitialized() {
		IxveVio3DNativeJNI.SCRTCallbacks_onFileSystemInitialized(nativePtr, this);
	}

	public void onInitEngine(SWIGTYPE_p_TSREngine pEngine) {
		IxveVio3DNativeJNI.SCRTCallbacks_onInitEngine(nativePtr, this, SWIGTYPE_p_TSREngine.getCPtr(pEngine));
	}

	public void onInitGraphics() {
		IxveVio3DNativeJNI.SCRTCallbacks_onInitGraphics(nativePtr, this);
	}

	/**
	 * Width and height go to native code as given; no range check is done here.
	 */
	public void onResize(int nWidth, int nHeight) {
		IxveVio3DNativeJNI.SCRTCallbacks_onResize(nativePtr, this, nWidth, nHeight);
	}

	public void onShutdownEngine(SWIGTYPE_p_TSREngine pEngine) {
		IxveVio3DNativeJNI.SCRTCallbacks_onShutdownEngine(nativePtr, this, SWIGTYPE_p_TSREngine.getCPtr(pEngine));
	}

	/**
	 * fX and fY are float deltas, while onTouchEvent takes integer positions; nIndex is passed
	 * through unchanged in both.
	 */
	public void onTouchDelta(float fX, float fY, int nIndex) {
		IxveVio3DNativeJNI.SCRTCallbacks_onTouchDelta(nativePtr, this, fX, fY, nIndex);
	}

	public void onTouchEvent(int nX, int nY, SWIGTYPE_p_eTSRTouchEventType eType, int nIndex) {
		IxveVio3DNativeJNI.SCRTCallbacks_onTouchEvent(nativePtr, this, nX, nY, SWIGTYPE_p_eTSRTouchEventType.getCPtr(eType), nIndex);
	}

	/**
	 * fDelta goes to native code unchanged; any units or clamping are decided there.
	 */
	public void onUpdate(float fDelta) {
		IxveVio3DNativeJNI.SCRTCallbacks_onUpdate(nativePtr, this, fDelta);
	}

	/**
	 * Passes the world's pointer together with the Java object, so a null world sends 0.
	 */
	public void setActiveWorld(SCRTSceneWorld value) {
		IxveVio3DNativeJNI.SCRTCallbacks_setActiveWorld(nativePtr, this, SCRTSceneWorld.getCPtr(value), value);
	}

	public void setDrawFps(boolean value) {
		IxveVio3DNativeJNI.SCRTCallbacks_setDrawFps(nativePtr, this, value);
	}

	public void setDrawXyzGizmo(boolean value) {
		IxveVio3DNativeJNI.SCRTCallbacks_setDrawXyzGizmo(nativePtr, this, value);
	}

}
