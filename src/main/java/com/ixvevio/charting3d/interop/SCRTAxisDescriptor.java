/*
 * Wraps a native axis descriptor object for Java. The class holds the native address in swigCPtr,
 * and each accessor forwards that address plus this wrapper to a matching static method of
 * IxveVio3DNativeJNI, which reads or writes one field of the native object. Struct-valued fields
 * (tick and text styles, float and wide-string vectors, four-component colors) come back as new
 * non-owning wrappers, while booleans, floats, longs and strings cross as plain values. Native
 * memory is released through delete, called directly or reached from finalize, and only when this
 * wrapper owns it.
 */
package com.ixvevio.charting3d.interop;

public class SCRTAxisDescriptor extends TSRExposedObject {
	/**
	 * Native address of the wrapped descriptor. It is 0 once delete has run, after which every
	 * accessor hands 0 to the native side.
	 */
	private transient long swigCPtr;

	/**
	 * Binds an existing native object. The superclass receives the base-part address computed by
	 * the upcast call, which need not equal cPtr, while this class keeps the raw address for its
	 * own calls. cMemoryOwn decides whether delete frees the object.
	 */
	public SCRTAxisDescriptor(long cPtr, boolean cMemoryOwn) {
		super(IxveVio3DNativeJNI.SCRTAxisDescriptor_SWIGUpcast(cPtr), cMemoryOwn);
		this.swigCPtr = cPtr;
	}

	/**
	 * Lets other wrappers pass this object to native calls; a null wrapper becomes address 0.
	 */
	public static long getCPtr(SCRTAxisDescriptor obj) {
		return (obj == null) ? 0 : obj.swigCPtr;
	}

	public static void forceLink() {
		IxveVio3DNativeJNI.SCRTAxisDescriptor_forceLink();
	}

	/**
	 * Allocates a fresh native descriptor and takes ownership, so delete or finalize will free it.
	 */
	public SCRTAxisDescriptor() {
		this(IxveVio3DNativeJNI.new_SCRTAxisDescriptor(), true);
	}

	public static String getObjectTypeName() {
		return IxveVio3DNativeJNI.SCRTAxisDescriptor_getObjectTypeName();
	}

	/**
	 * Static counterpart of getObjectType that returns the type handle for the class rather than
	 * for an instance. The handle is wrapped without ownership, and the method returns null when
	 * the native side reports 0.
	 */
	public static SWIGTYPE_p_TSRObjectType staticClass() {
		long cPtr = IxveVio3DNativeJNI.SCRTAxisDescriptor_staticClass();
		return (cPtr == 0) ? null : new SWIGTYPE_p_TSRObjectType(cPtr, false);
	}

	/**
	 * Synchronized and repeatable. The ownership flag is cleared before the native free, so a
	 * second call or a later finalize skips it. The address is zeroed even for non-owning
	 * wrappers. super.delete() runs on every call, including repeated ones.
	 */
	@Override
	public synchronized void delete() {
		if (swigCPtr != 0) {
			// Ownership flag inherited from TSRExposedObject. A non-owning wrapper skips the
			// native free but still drops its address.
			if (swigCMemOwn) {
				swigCMemOwn = false;
				IxveVio3DNativeJNI.delete_SCRTAxisDescriptor(swigCPtr);
			}
			swigCPtr = 0;
		}
		super.delete();
	}

	/**
	 * Passes both the native address of value and the Java object itself, and a null value is sent
	 * as address 0. Every struct-typed setter below follows the same pattern.
	 */
	public void setM_MajorLineStyle(SCRTTickStyle value) {
		IxveVio3DNativeJNI.SCRTAxisDescriptor_m_MajorLineStyle_set(swigCPtr, this, SCRTTickStyle.getCPtr(value), value);
	}

	/**
	 * Wraps the returned address without ownership, so deleting or finalizing the result never
	 * frees this field's native storage. Each call builds a new wrapper, so two results are
	 * distinct Java objects even when they hold the same address.
	 */
	public SCRTTickStyle getM_MajorLineStyle() {
		long cPtr = IxveVio3DNativeJNI.SCRTAxisDescriptor_m_MajorLineStyle_get(swigCPtr, this);
		return (cPtr == 0) ? null : new SCRTTickStyle(cPtr, false);
	}

	public void setM_MajorTickStyle(SCRTTickStyle value) {
		IxveVio3DNativeJNI.SCRTAxisDescriptor_m_MajorTickStyle_set(swigCPtr, this, SCRTTickStyle.getCPtr(value), value);
	}

	public SCRTTickStyle getM_MajorTickStyle() {
		long cPtr = IxveVio3DNativeJNI.SCRTAxisDescriptor_m_MajorTickStyle_get(swigCPtr, this);
		return (cPtr == 0) ? null : new SCRTTickStyle(cPtr, false);
	}

	public void setM_MinorLineStyle(SCRTTickStyle value) {
		IxveVio3DNativeJNI.SCRTAxisDescriptor_m_MinorLineStyle_set(swigCPtr, this, SCRTTickStyle.getCPtr(value), value);
	}

	public SCRTTickStyle getM_MinorLineStyle() {
		long cPtr = IxveVio3DNativeJNI.SCRTAxisDescriptor_m_MinorLineStyle_get(swigCPtr, this);
		return (cPtr == 0) ? null : new SCRTTickStyle(cPtr, false);
	}

	public void setM_MinorTickStyle(SCRTTickStyle value) {
		IxveVio3DNativeJNI.SCRTAxisDescriptor_m_MinorTickStyle_set(swigCPtr, this, SCRTTickStyle.getCPtr(value), value);
	}

	public SCRTTickStyle getM_MinorTickStyle() {
		long cPtr = IxveVio3DNativeJNI.SCRTAxisDescriptor_m_MinorTickStyle_get(swigCPtr, this);
		return (cPtr == 0) ? null : new SCRTTickStyle(cPtr, false);
	}

	public void setM_TextStyle(SCRTTextStyle value) {
		IxveVio3DNativeJNI.SCRTAxisDescriptor_m_TextStyle_set(swigCPtr, this, SCRTTextStyle.getCPtr(value), value);
	}

	public SCRTTextStyle getM_TextStyle() {
		long cPtr = IxveVio3DNativeJNI.SCRTAxisDescriptor_m_TextStyle_get(swigCPtr, this);
		return (cPtr == 0) ? null : new SCRTTextStyle(cPtr, false);
	}

	/**
	 * Vectorf and Vectorwstr fields follow the same set/get pattern as the style fields. The
	 * setter sends address 0 for null, and the getter returns null for address 0 or otherwise a
	 * non-owning wrapper.
	 */
	public void setM_afMajors(Vectorf value) {
		IxveVio3DNativeJNI.SCRTAxisDescriptor_m_afMajors_set(swigCPtr, this, Vectorf.getCPtr(value), value);
	}

	public Vectorf getM_afMajors() {
		long cPtr = IxveVio3DNativeJNI.SCRTAxisDescriptor_m_afMajors_get(swigCPtr, this);
		return (cPtr == 0) ? null : new Vectorf(cPtr, false);
	}

	public void setM_afMinors(Vectorf value) {
		IxveVio3DNativeJNI.SCRTAxisDescriptor_m_afMinors_set(swigCPtr, this, Vectorf.getCPtr(value), value);
	}

	public Vectorf getM_afMinors() {
		long cPtr = IxveVio3DNativeJNI.SCRTAxisDescriptor_m_afMinors_get(swigCPtr, this);
		return (cPtr == 0) ? null : new Vectorf(cPtr, false);
	}

	public void setM_astrMajorExpLabels(Vectorwstr value) {
		IxveVio3DNativeJNI.SCRTAxisDescriptor_m_astrMajorExpLabels_set(swigCPtr, this, Vectorwstr.getCPtr(value), value);
	}

	public Vectorwstr getM_astrMajorExpLabels() {
		long cPtr = IxveVio3DNativeJNI.SCRTAxisDescriptor_m_astrMajorExpLabels_get(swigCPtr, this);
		return (cPtr == 0) ? null : new Vectorwstr(cPtr, false);
	}

	public void setM_astrMajorLabels(Vectorwstr value) {
		IxveVio3DNativeJNI.SCRTAxisDescriptor_m_astrMajorLabels_set(swigCPtr, this, Vectorwstr.getCPtr(value), value);
	}

	public Vectorwstr getM_astrMajorLabels() {
		long cPtr = IxveVio3DNativeJNI.SCRTAxisDescriptor_m_astrMajorLabels_get(swigCPtr, this);
		return (cPtr == 0) ? null : new Vectorwstr(cPtr, false);
	}

	/**
	 * Primitive fields cross JNI by value: no wrapper is created and there is no ownership to
	 * track.
	 */
	public void setM_bBackgroundEnabled(boolean value) {
		IxveVio3DNativeJNI.SCRTAxisDescriptor_m_bBackgroundEnabled_set(swigCPtr, this, value);
	}

	public boolean getM_bBackgroundEnabled() {
		return IxveVio3DNativeJNI.SCRTAxisDescriptor_m_bBackgroundEnabled_get(swigCPtr, this);
	}

	public void setM_bBandsEnabled(boolean value) {
		IxveVio3DNativeJNI.SCRTAxisDescriptor_m_bBandsEnabled_set(swigCPtr, this, value);
	}

	public boolean getM_bBandsEnabled() {
		return IxveVio3DNativeJNI.SCRTAxisDescriptor_m_bBandsEnabled_get(swigCPtr, this);
	}

	public void setM_bDepthIgnoreEnabled(boolean value) {
		IxveVio3DNativeJNI.SCRTAxisDescriptor_m_bDepthIgnoreEnabled_set(swigCPtr, this, value);
	}

	public boolean getM_bDepthIgnoreEnabled() {
		return IxveVio3DNativeJNI.SCRTAxisDescriptor_m_bDepthIgnoreEnabled_get(swigCPtr, this);
	}

	public void setM_bLabelsEnabled(boolean value) {
		IxveVio3DNativeJNI.SCRTAxisDescriptor_m_bLabelsEnabled_set(swigCPtr, this, value);
	}

	public boolean getM_bLabelsEnabled() {
		return IxveVio3DNativeJNI.SCRTAxisDescriptor_m_bLabelsEnabled_get(swigCPtr, this);
	}

	public void setM_bMajorLinesEnabled(boolean value) {
		IxveVio3DNativeJNI.SCRTAxisDescriptor_m_bMajorLinesEnabled_set(swigCPtr, this, value);
	}

	public boolean getM_bMajorLinesEnabled() {
		return IxveVio3DNativeJNI.SCRTAxisDescriptor_m_bMajorLinesEnabled_get(swigCPtr, this);
	}

	public void setM_bMajorTicksEnabled(boolean value) {
		IxveVio3DNativeJNI.SCRTAxisDescriptor_m_bMajorTicksEnabled_set(swigCPtr, this, value);
	}

	public boolean getM_bMajorTicksEnabled() {
		return IxveVio3DNativeJNI.SCRTAxisDescriptor_m_bMajorTicksEnabled_get(swigCPtr, this);
	}

	public void setM_bMinorLinesEnabled(boolean value) {
		IxveVio3DNativeJNI.SCRTAxisDescriptor_m_bMinorLinesEnabled_set(swigCPtr, this, value);
	}

	public boolean getM_bMinorLinesEnabled() {
		return IxveVio3DNativeJNI.SCRTAxisDescriptor_m_bMinorLinesEnabled_get(swigCPtr, this);
	}

	public void setM_bMinorTicksEnabled(boolean value) {
		IxveVio3DNativeJNI.SCRTAxisDescriptor_m_bMinorTicksEnabled_set(swigCPtr, this, value);
	}

	public boolean getM_bMinorTicksEnabled() {
		return IxveVio3DNativeJNI.SCRTAxisDescriptor_m_bMinorTicksEnabled_get(swigCPtr, this);
	}

	public void setM_fBorderThickness(float value) {
		IxveVio3DNativeJNI.SCRTAxisDescriptor_m_fBorderThickness_set(swigCPtr, this, value);
	}

	public float getM_fBorderThickness() {
		return IxveVio3DNativeJNI.SCRTAxisDescriptor_m_fBorderThickness_get(swigCPtr, this);
	}

	public void setM_fRangeSize(float value) {
		IxveVio3DNativeJNI.SCRTAxisDescriptor_m_fRangeSize_set(swigCPtr, this, value);
	}

	public float getM_fRangeSize() {
		return IxveVio3DNativeJNI.SCRTAxisDescriptor_m_fRangeSize_get(swigCPtr, this);
	}

	public void setM_fTextOffset(float value) {
		IxveVio3DNativeJNI.SCRTAxisDescriptor_m_fTextOffset_set(swigCPtr, this, value);
	}

	public float getM_fTextOffset() {
		return IxveVio3DNativeJNI.SCRTAxisDescriptor_m_fTextOffset_get(swigCPtr, this);
	}

	public void setM_fTitleOffset(float value) {
		IxveVio3DNativeJNI.SCRTAxisDescriptor_m_fTitleOffset_set(swigCPtr, this, value);
	}

	public float getM_fTitleOffset() {
		return IxveVio3DNativeJNI.SCRTAxisDescriptor_m_fTitleOffset_get(swigCPtr, this);
	}

	public void setM_fVerticalOffset(float value) {
		IxveVio3DNativeJNI.SCRTAxisDescriptor_m_fVerticalOffset_set(swigCPtr, this, value);
	}

	public float getM_fVerticalOffset() {
		return IxveVio3DNativeJNI.SCRTAxisDescriptor_m_fVerticalOffset_get(swigCPtr, this);
	}

	/**
	 * The title crosses as a Java String, so no wrapper or address is involved on the Java side.
	 */
	public void setM_strTitle(String value) {
		IxveVio3DNativeJNI.SCRTAxisDescriptor_m_strTitle_set(swigCPtr, this, value);
	}

	public String getM_strTitle() {
		return IxveVio3DNativeJNI.SCRTAxisDescriptor_m_strTitle_get(swigCPtr, this);
	}

	/**
	 * Carried as a Java long with no range check on the Java side, so any value reaches the native
	 * field unchanged.
	 */
	public void setM_uiAxisBandStyle(long value) {
		IxveVio3DNativeJNI.SCRTAxisDescriptor_m_uiAxisBandStyle_set(swigCPtr, this, value);
	}

	public long getM_uiAxisBandStyle() {
		return IxveVio3DNativeJNI.SCRTAxisDescriptor_m_uiAxisBandStyle_get(swigCPtr, this);
	}

	public void setM_uiLabelStyle(long value) {
		IxveVio3DNativeJNI.SCRTAxisDescriptor_m_uiLabelStyle_set(swigCPtr, this, value);
	}

	public long getM_uiLabelStyle() {
		return IxveVio3DNativeJNI.SCRTAxisDescriptor_m_uiLabelStyle_get(swigCPtr, this);
	}

	/**
	 * Color fields use the struct pattern: the setter passes address and object, and the getter
	 * returns a non-owning TSRVector4 or null.
	 */
	public void setM_vBackgroundColor(TSRVector4 value) {
		IxveVio3DNativeJNI.SCRTAxisDescriptor_m_vBackgroundColor_set(swigCPtr, this, TSRVector4.getCPtr(value), value);
	}

	public TSRVector4 getM_vBackgroundColor() {
		long cPtr = IxveVio3DNativeJNI.SCRTAxisDescriptor_m_vBackgroundColor_get(swigCPtr, this);
		return (cPtr == 0) ? null : new TSRVector4(cPtr, false);
	}

	public void setM_vBandColor(TSRVector4 value) {
		IxveVio3DNativeJNI.SCRTAxisDescriptor_m_vBandColor_set(swigCPtr, this, TSRVector4.getCPtr(value), value);
	}

	public TSRVector4 getM_vBandColor() {
		long cPtr = IxveVio3DNativeJNI.SCRTAxisDescriptor_m_vBandColor_get(swigCPtr, this);
		return (cPtr == 0) ? null : new TSRVector4(cPtr, false);
	}

	public void setM_vBorderColor(TSRVector4 value) {
		IxveVio3DNativeJNI.SCRTAxisDescriptor_m_vBorderColor_set(swigCPtr, this, TSRVector4.getCPtr(value), value);
	}

	public TSRVector4 getM_vBorderColor() {
		long cPtr = IxveVio3DNativeJNI.SCRTAxisDescriptor_m_vBorderColor_get(swigCPtr, this);
		return (cPtr == 0) ? null : new TSRVector4(cPtr, false);
	}

	/**
	 * Per-instance type handle that overrides the base version, so the native call runs against
	 * this class's own address. The result is non-owning, and the method returns null for address
	 * 0.
	 */
	@Override
	public SWIGTYPE_p_TSRObjectType getObjectType() {
		long cPtr = IxveVio3DNativeJNI.SCRTAxisDescriptor_getObjectType(swigCPtr, this);
		return (cPtr == 0) ? null : new SWIGTYPE_p_TSRObjectType(cPtr, false);
	}

	/**
	 * Frees owned native memory when garbage collection reaches a wrapper that was never deleted.
	 * After an explicit delete, the zeroed address and cleared flag make this call do nothing
	 * further here.
	 */
	@Override
	public void finalize() {
		delete();
	}
}
