package com.ixvevio.charting3d.interop;

/**
 * Java handle for a native font. The public constructors build wrappers that own their native
 * font. A wrapper built from a raw pointer owns it only when cMemoryOwn is true.
 */
public class TSRFont {
	private transient long nativePtr;
	public transient boolean swigCMemOwn;

	public TSRFont(long cPtr, boolean cMemoryOwn)
	{
		this.swigCMemOwn = cMemoryOwn;
		nativePtr = cPtr;
	}

	public TSRFont(String faceName, long nSize)
	{
		// The native font is allocated here and owned by this wrapper, so delete() or finalization
		// frees it.
		this(IxveVio3DNativeJNI.new_TSRFont__SWIG_2(faceName, nSize), true);
	}

	public TSRFont(String faceName, long nSize, int style)
	{
		this(IxveVio3DNativeJNI.new_TSRFont__SWIG_1(faceName, nSize, style), true);
	}

	public TSRFont(String faceName, long nSize, int style, int additionalStyle)
	{
		this(IxveVio3DNativeJNI.new_TSRFont__SWIG_0(faceName, nSize, style, additionalStyle), true);
	}

	/**
	 * Return object native pointer
	 */
	public static long getCPtr(TSRFont obj)
	{
		// Null maps to a 0 pointer.
		return (obj == null) ? 0 : obj.nativePtr;
	}

	/**
	 * \brief Begin rendering text.
	 */
	public void begin()
	{
		IxveVio3DNativeJNI.TSRFont_begin__SWIG_1(nativePtr, this);
	}

	/**
	 * \brief Begin rendering text.
	 * param shouldCopyResultToSRGB TRUE if RGB components of resulting texture must be converted to sRGB color space.
	 */
	public void begin(boolean shouldCopyResultToSRGB)
	{
		IxveVio3DNativeJNI.TSRFont_begin__SWIG_0(nativePtr, this, shouldCopyResultToSRGB);
	}

	/**
	 * \brief Enter billboard mode.
	 */
	public void beginBillboard(TSRVector3 vUp, TSRVector3 vFront)
	{
		// Each vector is passed both as a pointer and as an object. The object argument keeps it
		// reachable until the native call returns.
		IxveVio3DNativeJNI.TSRFont_beginBillboard(nativePtr, this, TSRVector3.getCPtr(vUp), vUp, TSRVector3.getCPtr(vFront), vFront);
	}

	/**
	 * Frees only when owned, and clears the flag first so a second call frees nothing. The pointer
	 * always ends at 0, so later method calls pass 0 to native code.
	 */
	public synchronized void delete()
	{
		if(nativePtr != 0)
		{
			if(swigCMemOwn)
			{
				swigCMemOwn = false;
				IxveVio3DNativeJNI.delete_TSRFont(nativePtr);
			}
			
			nativePtr = 0;
		}
	}
	
	/**
	 * \brief End rendering text.
	 */
	public void end()
	{
		IxveVio3DNativeJNI.TSRFont_end(nativePtr, this);
	}

	/**
	 * \brief Enter mode with positioning using screen space coordinates.
	 */
	public void enterScreenSpaceMode()
	{
		IxveVio3DNativeJNI.TSRFont_enterScreenSpaceMode(nativePtr, this);
	}

	/**
	 * \brief Exit mode with usage of screen space coordinates.
	 */
	public void exitScreenSpaceMode()
	{
		IxveVio3DNativeJNI.TSRFont_exitScreenSpaceMode(nativePtr, this);
	}

	@Override
	public void finalize()
	{
		// Finalization falls back to delete(). Call delete() yourself to release the font at a
		// known time.
		delete();
	}
	
	/**
	 * \brief Return the height for a specified character
	 */
	public float getCharacterHeight(char ch)
{
		return IxveVio3DNativeJNI.TSRFont_getCharacterHeight__SWIG_0(nativePtr, this, ch);
	}

	/**
	 * \brief Return the height for a specified wide character
	 */
	public float getCharacterHeight(SWIGTYPE_p_wchar_t wszChar)
{
		return IxveVio3DNativeJNI.TSRFont_getCharacterHeight__SWIG_1(nativePtr, this, SWIGTYPE_p_wchar_t.getCPtr(wszChar));
	}

	/**
	 * \brief Return the width for a specified character
	 */
	public float getCharacterWidth(char ch)
{
		return IxveVio3DNativeJNI.TSRFont_getCharacterWidth__SWIG_0(nativePtr, this, ch);
	}

	/**
	 * \brief Return the width for a specified wide character
	 */
	public float getCharacterWidth(SWIGTYPE_p_wchar_t wszChar)
{
		return IxveVio3DNativeJNI.TSRFont_getCharacterWidth__SWIG_1(nativePtr, this, SWIGTYPE_p_wchar_t.getCPtr(wszChar));
	}

	/**
	 * \brief Return font face name
	 */
	public String getFaceName()
	{
		return IxveVio3DNativeJNI.TSRFont_getFaceName(nativePtr, this);
	}

	/**
	 * \brief Return polygon size
	 */
	public float getPolygonSize()
	{
		return IxveVio3DNativeJNI.TSRFont_getPolygonSize(nativePtr, this);
	}

	/**
	 * \brief Return font size
	 */
	public long getSize()
	{
		return IxveVio3DNativeJNI.TSRFont_getSize(nativePtr, this);
	}

	/**
	 * \brief Calculate the width of requested text for the current font.
	 */
	public float getTextWidth(SWIGTYPE_p_wchar_t wszString)
	{
		return IxveVio3DNativeJNI.TSRFont_getTextWidth__SWIG_1(nativePtr, this, SWIGTYPE_p_wchar_t.getCPtr(wszString));
	}

	/**
	 * \brief Calculate the width of requested text for the current font.
	 */
	public float getTextWidth(String szString)
	{
		return IxveVio3DNativeJNI.TSRFont_getTextWidth__SWIG_0(nativePtr, this, szString);
	}

	public TSRTexture getTexture(long unitNumber)
	{
		long cPtr = IxveVio3DNativeJNI.TSRFont_getTexture(nativePtr, this, unitNumber);
		// Returns null rather than a wrapper around a 0 pointer. The wrapper never frees the
		// texture.
		return (cPtr == 0) ? null : new TSRTexture(cPtr, false);
	}

	/**
	 * \brief Queues request to render text.
	 */
	public void renderText(long size, float x, float y, String str)
{
		// Unlike the other String overloads, size comes before the string here. Reordering
		// arguments in a call can silently select a different overload.
		IxveVio3DNativeJNI.TSRFont_renderText__SWIG_0(nativePtr, this, size, x, y, str);
	}

	/**
	 * \brief Queues request to render text.
	 */
	public void renderText(SWIGTYPE_p_wchar_t wszString, long size, float x, float y)
{
		// Takes a native wide-character pointer rather than a Java String.
		IxveVio3DNativeJNI.TSRFont_renderText__SWIG_4(nativePtr, this, SWIGTYPE_p_wchar_t.getCPtr(wszString), size, x, y);
	}

	/**
	 * \brief Queues request to render text.
	 */
	public void renderText(SWIGTYPE_p_wchar_t wszString, long size, float x, float y, TSRVector4 color)
{
		IxveVio3DNativeJNI.TSRFont_renderText__SWIG_3(nativePtr, this, SWIGTYPE_p_wchar_t.getCPtr(wszString), size, x, y, TSRVector4.getCPtr(color), color);
	}

	/**
	 * \brief Queues request to render text.
	 */
	public void renderText(String str, long size, float x, float y)
{
		IxveVio3DNativeJNI.TSRFont_renderText__SWIG_2(nativePtr, this, str, size, x, y);
	}

	/**
	 * \brief Queues request to render text.
	 */
	public void renderText(String str, long size, float x, float y, TSRVector4 color)
{
		// The colour is passed both as a pointer and as an object, which keeps it reachable for
		// the duration of the call.
		IxveVio3DNativeJNI.TSRFont_renderText__SWIG_1(nativePtr, this, str, size, x, y, TSRVector4.getCPtr(color), color);
	}

	/**
	 * \brief Queues request to render text.
	 */
	public void renderTextEx(SWIGTYPE_p_wchar_t wszString, SWIGTYPE_p_wchar_t wszFormat, long size, float x, float y)
{
		IxveVio3DNativeJNI.TSRFont_renderTextEx__SWIG_3(nativePtr, this, SWIGTYPE_p_wchar_t.getCPtr(wszString), SWIGTYPE_p_wchar_t.getCPtr(wszFormat), size, x, y);
	}

	/**
	 * \brief Queues request to render text.
	 */
	public void renderTextEx(SWIGTYPE_p_wchar_t wszString, SWIGTYPE_p_wchar_t wszFormat, long size, float x, float y, TSRVector4 color)
{
		// The string and the format are separate native pointers, each passed as its own address.
		IxveVio3DNativeJNI.TSRFont_renderTextEx__SWIG_2(nativePtr, this, SWIGTYPE_p_wchar_t.getCPtr(wszString), SWIGTYPE_p_wchar_t.getCPtr(wszFormat), size, x, y, TSRVector4.getCPtr(color), color);
	}

	/**
	 * \brief Queues request to render text.
	 */
	public void renderTextEx(String szString, String szFormat, long size, float x, float y)
{
		IxveVio3DNativeJNI.TSRFont_renderTextEx__SWIG_1(nativePtr, this, szString, szFormat, size, x, y);
	}

	/**
	 * \brief Queues request to render text.
	 */
	public void renderTextEx(String szString, String szFormat, long size, float x, float y, TSRVector4 color)
{
		IxveVio3DNativeJNI.TSRFont_renderTextEx__SWIG_0(nativePtr, this, szString, szFormat, size, x, y, TSRVector4.getCPtr(color), color);
	}

	/**
	 * \brief Set polygon size
	 * param fPolygonSize polygon size.
	 */
	public void setPolygonSize(float fPolygonSize)
	{
		IxveVio3DNativeJNI.TSRFont_setPolygonSize(nativePtr, this, fPolygonSize);
	}

}
