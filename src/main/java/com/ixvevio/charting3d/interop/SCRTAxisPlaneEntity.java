/*
 * Wraps a native axis-plane scene entity through JNI. Every accessor forwards this object's native
 * pointer to an IxveVio3DNativeJNI function, so all state lives in native memory. The Java object
 * holds only the address and, through its base class, an ownership flag. The public constructor
 * allocates a native entity and owns it, while the (long, boolean) constructor adopts an existing
 * pointer. delete frees native memory at most once and then lets the base class clear its own
 * state, with finalize calling it as a fallback. No accessor checks the pointer, so calls after
 * delete pass 0 to native code.
 */
package com.ixvevio.charting3d.interop;

public class SCRTAxisPlaneEntity extends SCRTSceneEntity {
	/**
	 * Address of the native entity as this type; the base class stores its own upcast address
	 * separately, so both levels must drop their pointer on delete.
	 */
	private transient long nativePtr;
	
	/**
	 * Returns 0 for a null reference, so a null argument reaches native calls as a zero pointer.
	 */
	public static long getCPtr(SCRTAxisPlaneEntity obj) {
		return (obj == null) ? 0 : obj.nativePtr;
	}

	/**
	 * Adopts an existing native pointer: the base class receives the address converted to its own
	 * type by the upcast call, while this class keeps the unconverted one, and cMemoryOwn decides
	 * whether delete frees the native object.
	 */
	public SCRTAxisPlaneEntity(long cPtr, boolean cMemoryOwn) {
		super(IxveVio3DNativeJNI.SCRTAxisPlaneEntity_SWIGUpcast(cPtr), cMemoryOwn);
		this.nativePtr = cPtr;
	}
	
	/**
	 * Synchronized so two threads, or a thread and the finalizer, cannot both run the free for the
	 * same object.
	 */
	public synchronized void delete() {
		if (nativePtr != 0) {
			// The ownership flag is cleared before the native free, so a repeated delete never
			// frees twice; a non-owning wrapper only forgets its address.
			if (swigCMemOwn) {
				swigCMemOwn = false;
				IxveVio3DNativeJNI.delete_SCRTAxisPlaneEntity(nativePtr);
			}
			nativePtr = 0;
		}
		// Runs whether or not this level freed anything, so the base class can clear its own state
		// too.
		super.delete();
	}

	/**
	 * Fallback for objects collected without an explicit delete; delete's zero check makes a
	 * second call do nothing.
	 */
	public void finalize() {
		delete();
	}

	/**
	 * Allocates a new native entity for the given plane value and cube descriptor and takes
	 * ownership (true); the descriptor is passed as pointer plus Java object so it stays reachable
	 * during the native call, and a null descriptor is sent as 0.
	 */
	public SCRTAxisPlaneEntity(int eAxisPlane, SCRTAxisCubeDescriptor pCrBoundsDescriptor) {
		this(IxveVio3DNativeJNI.new_SCRTAxisPlaneEntity(eAxisPlane, SCRTAxisCubeDescriptor.getCPtr(pCrBoundsDescriptor), pCrBoundsDescriptor), true);
	}

	/**
	 * Wraps the native matrix member with ownership false, or returns null when native code
	 * reports address 0; the other object getters below follow the same pattern.
	 */
	public TSRMatrix4 getM_TransformN() {
		long cPtr = IxveVio3DNativeJNI.SCRTAxisPlaneEntity_m_TransformN_get(nativePtr, this);
		return (cPtr == 0) ? null : new TSRMatrix4(cPtr, false);
	}

	public TSRMatrix4 getM_TransformP() {
		long cPtr = IxveVio3DNativeJNI.SCRTAxisPlaneEntity_m_TransformP_get(nativePtr, this);
		return (cPtr == 0) ? null : new TSRMatrix4(cPtr, false);
	}

	/**
	 * The boolean and float getters below each read one native field through this pointer; no
	 * value is cached in Java, so every call crosses JNI.
	 */
	public boolean getM_bFirstTickI() {
		return IxveVio3DNativeJNI.SCRTAxisPlaneEntity_m_bFirstTickI_get(nativePtr, this);
	}

	public boolean getM_bFirstTickJ() {
		return IxveVio3DNativeJNI.SCRTAxisPlaneEntity_m_bFirstTickJ_get(nativePtr, this);
	}

	public boolean getM_bLabelsI() {
		return IxveVio3DNativeJNI.SCRTAxisPlaneEntity_m_bLabelsI_get(nativePtr, this);
	}

	public boolean getM_bLabelsJ() {
		return IxveVio3DNativeJNI.SCRTAxisPlaneEntity_m_bLabelsJ_get(nativePtr, this);
	}

	public boolean getM_bLastTickI() {
		return IxveVio3DNativeJNI.SCRTAxisPlaneEntity_m_bLastTickI_get(nativePtr, this);
	}

	public boolean getM_bLastTickJ() {
		return IxveVio3DNativeJNI.SCRTAxisPlaneEntity_m_bLastTickJ_get(nativePtr, this);
	}

	public boolean getM_bTicksI() {
		return IxveVio3DNativeJNI.SCRTAxisPlaneEntity_m_bTicksI_get(nativePtr, this);
	}

	public boolean getM_bTicksJ() {
		return IxveVio3DNativeJNI.SCRTAxisPlaneEntity_m_bTicksJ_get(nativePtr, this);
	}

	public boolean getM_bVisibleN() {
		return IxveVio3DNativeJNI.SCRTAxisPlaneEntity_m_bVisibleN_get(nativePtr, this);
	}

	public boolean getM_bVisibleP() {
		return IxveVio3DNativeJNI.SCRTAxisPlaneEntity_m_bVisibleP_get(nativePtr, this);
	}

	public boolean getM_bVisibleUserN() {
		return IxveVio3DNativeJNI.SCRTAxisPlaneEntity_m_bVisibleUserN_get(nativePtr, this);
	}

	public boolean getM_bVisibleUserP() {
		return IxveVio3DNativeJNI.SCRTAxisPlaneEntity_m_bVisibleUserP_get(nativePtr, this);
	}

	/**
	 * Unlike the other object getters, this one has no zero check and always returns a wrapper,
	 * also built with ownership false.
	 */
	public SCRTAxisCubeDescriptor getM_crAxisCubeDesc() {
		return new SCRTAxisCubeDescriptor(IxveVio3DNativeJNI.SCRTAxisPlaneEntity_m_crAxisCubeDesc_get(nativePtr, this), false);
	}

	public int getM_eAxisPlane() {
		return IxveVio3DNativeJNI.SCRTAxisPlaneEntity_m_eAxisPlane_get(nativePtr, this);
	}

	public float getM_fDepth() {
		return IxveVio3DNativeJNI.SCRTAxisPlaneEntity_m_fDepth_get(nativePtr, this);
	}

	public float getM_fFacingAmountN() {
		return IxveVio3DNativeJNI.SCRTAxisPlaneEntity_m_fFacingAmountN_get(nativePtr, this);
	}

	public float getM_fFacingAmountP() {
		return IxveVio3DNativeJNI.SCRTAxisPlaneEntity_m_fFacingAmountP_get(nativePtr, this);
	}

	public float getM_fHeight() {
		return IxveVio3DNativeJNI.SCRTAxisPlaneEntity_m_fHeight_get(nativePtr, this);
	}

	public float getM_fIAxisRatioN() {
		return IxveVio3DNativeJNI.SCRTAxisPlaneEntity_m_fIAxisRatioN_get(nativePtr, this);
	}

	public float getM_fIAxisRatioP() {
		return IxveVio3DNativeJNI.SCRTAxisPlaneEntity_m_fIAxisRatioP_get(nativePtr, this);
	}

	public float getM_fJAxisRatioN() {
		return IxveVio3DNativeJNI.SCRTAxisPlaneEntity_m_fJAxisRatioN_get(nativePtr, this);
	}

	public float getM_fJAxisRatioP() {
		return IxveVio3DNativeJNI.SCRTAxisPlaneEntity_m_fJAxisRatioP_get(nativePtr, this);
	}

	public float getM_fWidth() {
		return IxveVio3DNativeJNI.SCRTAxisPlaneEntity_m_fWidth_get(nativePtr, this);
	}

	public SCRTAxisDescriptor getM_pAxisIDesc() {
		long cPtr = IxveVio3DNativeJNI.SCRTAxisPlaneEntity_m_pAxisIDesc_get(nativePtr, this);
		return (cPtr == 0) ? null : new SCRTAxisDescriptor(cPtr, false);
	}

	public SCRTAxisDescriptor getM_pAxisJDesc() {
		long cPtr = IxveVio3DNativeJNI.SCRTAxisPlaneEntity_m_pAxisJDesc_get(nativePtr, this);
		return (cPtr == 0) ? null : new SCRTAxisDescriptor(cPtr, false);
	}

	public TSRFont getM_pFontI() {
		long cPtr = IxveVio3DNativeJNI.SCRTAxisPlaneEntity_m_pFontI_get(nativePtr, this);
		return (cPtr == 0) ? null : new TSRFont(cPtr, false);
	}

	public TSRFont getM_pFontJ() {
		long cPtr = IxveVio3DNativeJNI.SCRTAxisPlaneEntity_m_pFontJ_get(nativePtr, this);
		return (cPtr == 0) ? null : new TSRFont(cPtr, false);
	}

	/**
	 * Renderer getters return opaque handle types that carry only an address, again without
	 * ownership.
	 */
	public SWIGTYPE_p_SCRTAxisPlaneLineRenderer getM_pLineRendererN() {
		long cPtr = IxveVio3DNativeJNI.SCRTAxisPlaneEntity_m_pLineRendererN_get(nativePtr, this);
		return (cPtr == 0) ? null : new SWIGTYPE_p_SCRTAxisPlaneLineRenderer(cPtr, false);
	}

	public SWIGTYPE_p_SCRTAxisPlaneLineRenderer getM_pLineRendererP() {
		long cPtr = IxveVio3DNativeJNI.SCRTAxisPlaneEntity_m_pLineRendererP_get(nativePtr, this);
		return (cPtr == 0) ? null : new SWIGTYPE_p_SCRTAxisPlaneLineRenderer(cPtr, false);
	}

	public SWIGTYPE_p_SCRTAxisPlaneTextRenderer getM_pTextRendererN() {
		long cPtr = IxveVio3DNativeJNI.SCRTAxisPlaneEntity_m_pTextRendererN_get(nativePtr, this);
		return (cPtr == 0) ? null : new SWIGTYPE_p_SCRTAxisPlaneTextRenderer(cPtr, false);
	}

	public SWIGTYPE_p_SCRTAxisPlaneTextRenderer getM_pTextRendererP() {
		long cPtr = IxveVio3DNativeJNI.SCRTAxisPlaneEntity_m_pTextRendererP_get(nativePtr, this);
		return (cPtr == 0) ? null : new SWIGTYPE_p_SCRTAxisPlaneTextRenderer(cPtr, false);
	}

	/**
	 * Native code makes the decision from the new style and the current font; both go across as
	 * pointer plus Java object, and a null argument is sent as 0.
	 */
	public boolean requiresFontChange(SCRTTextStyle oNewStyle, TSRFont pFont) {
		return IxveVio3DNativeJNI.SCRTAxisPlaneEntity_requiresFontChange(nativePtr, this, SCRTTextStyle.getCPtr(oNewStyle), oNewStyle, TSRFont.getCPtr(pFont), pFont);
	}

	/**
	 * Passes the matrix's pointer, 0 for null, together with the Java object to the native setter.
	 */
	public void setM_TransformN(TSRMatrix4 value) {
		IxveVio3DNativeJNI.SCRTAxisPlaneEntity_m_TransformN_set(nativePtr, this, TSRMatrix4.getCPtr(value), value);
	}

	public void setM_TransformP(TSRMatrix4 value) {
		IxveVio3DNativeJNI.SCRTAxisPlaneEntity_m_TransformP_set(nativePtr, this, TSRMatrix4.getCPtr(value), value);
	}

	/**
	 * Scalar setters write straight into the native field; nothing is validated on the Java side.
	 */
	public void setM_bFirstTickI(boolean value) {
		IxveVio3DNativeJNI.SCRTAxisPlaneEntity_m_bFirstTickI_set(nativePtr, this, value);
	}

	public void setM_bFirstTickJ(boolean value) {
		IxveVio3DNativeJNI.SCRTAxisPlaneEntity_m_bFirstTickJ_set(nativePtr, this, value);
	}

	public void setM_bLabelsI(boolean value) {
		IxveVio3DNativeJNI.SCRTAxisPlaneEntity_m_bLabelsI_set(nativePtr, this, value);
	}

	public void setM_bLabelsJ(boolean value) {
		IxveVio3DNativeJNI.SCRTAxisPlaneEntity_m_bLabelsJ_set(nativePtr, this, value);
	}

	public void setM_bLastTickI(boolean value) {
		IxveVio3DNativeJNI.SCRTAxisPlaneEntity_m_bLastTickI_set(nativePtr, this, value);
	}

	public void setM_bLastTickJ(boolean value) {
		IxveVio3DNativeJNI.SCRTAxisPlaneEntity_m_bLastTickJ_set(nativePtr, this, value);
	}

	public void setM_bTicksI(boolean value) {
		IxveVio3DNativeJNI.SCRTAxisPlaneEntity_m_bTicksI_set(nativePtr, this, value);
	}

	public void setM_bTicksJ(boolean value) {
		IxveVio3DNativeJNI.SCRTAxisPlaneEntity_m_bTicksJ_set(nativePtr, this, value);
	}

	public void setM_bVisibleN(boolean value) {
		IxveVio3DNativeJNI.SCRTAxisPlaneEntity_m_bVisibleN_set(nativePtr, this, value);
	}

	public void setM_bVisibleP(boolean value) {
		IxveVio3DNativeJNI.SCRTAxisPlaneEntity_m_bVisibleP_set(nativePtr, this, value);
	}

	public void setM_bVisibleUserN(boolean value) {
		IxveVio3DNativeJNI.SCRTAxisPlaneEntity_m_bVisibleUserN_set(nativePtr, this, value);
	}

	public void setM_bVisibleUserP(boolean value) {
		IxveVio3DNativeJNI.SCRTAxisPlaneEntity_m_bVisibleUserP_set(nativePtr, this, value);
	}

	public void setM_eAxisPlane(int value) {
		IxveVio3DNativeJNI.SCRTAxisPlaneEntity_m_eAxisPlane_set(nativePtr, this, value);
	}

	public void setM_fDepth(float value) {
		IxveVio3DNativeJNI.SCRTAxisPlaneEntity_m_fDepth_set(nativePtr, this, value);
	}

	public void setM_fFacingAmountN(float value) {
		IxveVio3DNativeJNI.SCRTAxisPlaneEntity_m_fFacingAmountN_set(nativePtr, this, value);
	}

	public void setM_fFacingAmountP(float value) {
		IxveVio3DNativeJNI.SCRTAxisPlaneEntity_m_fFacingAmountP_set(nativePtr, this, value);
	}

	public void setM_fHeight(float value) {
		IxveVio3DNativeJNI.SCRTAxisPlaneEntity_m_fHeight_set(nativePtr, this, value);
	}

	public void setM_fIAxisRatioN(float value) {
		IxveVio3DNativeJNI.SCRTAxisPlaneEntity_m_fIAxisRatioN_set(nativePtr, this, value);
	}

	public void setM_fIAxisRatioP(float value) {
		IxveVio3DNativeJNI.SCRTAxisPlaneEntity_m_fIAxisRatioP_set(nativePtr, this, value);
	}

	public void setM_fJAxisRatioN(float value) {
		IxveVio3DNativeJNI.SCRTAxisPlaneEntity_m_fJAxisRatioN_set(nativePtr, this, value);
	}

	public void setM_fJAxisRatioP(float value) {
		IxveVio3DNativeJNI.SCRTAxisPlaneEntity_m_fJAxisRatioP_set(nativePtr, this, value);
	}

	public void setM_fWidth(float value) {
		IxveVio3DNativeJNI.SCRTAxisPlaneEntity_m_fWidth_set(nativePtr, this, value);
	}

	public void setM_pAxisIDesc(SCRTAxisDescriptor value) {
		IxveVio3DNativeJNI.SCRTAxisPlaneEntity_m_pAxisIDesc_set(nativePtr, this, SCRTAxisDescriptor.getCPtr(value), value);
	}

	public void setM_pAxisJDesc(SCRTAxisDescriptor value) {
		IxveVio3DNativeJNI.SCRTAxisPlaneEntity_m_pAxisJDesc_set(nativePtr, this, SCRTAxisDescriptor.getCPtr(value), value);
	}

	public void setM_pFontI(TSRFont value) {
		IxveVio3DNativeJNI.SCRTAxisPlaneEntity_m_pFontI_set(nativePtr, this, TSRFont.getCPtr(value), value);
	}

	public void setM_pFontJ(TSRFont value) {
		IxveVio3DNativeJNI.SCRTAxisPlaneEntity_m_pFontJ_set(nativePtr, this, TSRFont.getCPtr(value), value);
	}

	/**
	 * Renderer setters pass only the handle's address, not the Java object, so a null handle
	 * becomes 0.
	 */
	public void setM_pLineRendererN(SWIGTYPE_p_SCRTAxisPlaneLineRenderer value) {
		IxveVio3DNativeJNI.SCRTAxisPlaneEntity_m_pLineRendererN_set(nativePtr, this, SWIGTYPE_p_SCRTAxisPlaneLineRenderer.getCPtr(value));
	}

	public void setM_pLineRendererP(SWIGTYPE_p_SCRTAxisPlaneLineRenderer value) {
		IxveVio3DNativeJNI.SCRTAxisPlaneEntity_m_pLineRendererP_set(nativePtr, this, SWIGTYPE_p_SCRTAxisPlaneLineRenderer.getCPtr(value));
	}

	public void setM_pTextRendererN(SWIGTYPE_p_SCRTAxisPlaneTextRenderer value) {
		IxveVio3DNativeJNI.SCRTAxisPlaneEntity_m_pTextRendererN_set(nativePtr, this, SWIGTYPE_p_SCRTAxisPlaneTextRenderer.getCPtr(value));
	}

	public void setM_pTextRendererP(SWIGTYPE_p_SCRTAxisPlaneTextRenderer value) {
		IxveVio3DNativeJNI.SCRTAxisPlaneEntity_m_pTextRendererP_set(nativePtr, this, SWIGTYPE_p_SCRTAxisPlaneTextRenderer.getCPtr(value));
	}

	/**
	 * Native code updates visibility from the camera and the caller's timestamp; the camera goes
	 * across as pointer plus object, with 0 for null.
	 */
	public void updateVisibility(TSRCamera pCamera, long nTimestamp) {
		IxveVio3DNativeJNI.SCRTAxisPlaneEntity_updateVisibility(nativePtr, this, TSRCamera.getCPtr(pCamera), pCamera, nTimestamp);
	}

}
