/*
 * Wraps a native gradient stop, an offset and a color, behind a long handle, and reads and writes
 * both fields through JNI calls; delete frees the native memory only when this wrapper owns it.
 */
package com.ixvevio.charting3d.interop;

public class TSRGradientStop {
	private transient long nativePtr;
	public transient boolean swigCMemOwn;

	public TSRGradientStop()
	{
		this(IxveVio3DNativeJNI.new_TSRGradientStop(), true);
	}

	/**
	 * cMemoryOwn decides whether delete frees the native object; the no-argument constructor
	 * passes true.
	 */
	public TSRGradientStop(long cPtr, boolean cMemoryOwn)
	{
		this.swigCMemOwn = cMemoryOwn;
		nativePtr = cPtr;
	}

	/**
	 * Return object native pointer
	 */
	public static long getCPtr(TSRGradientStop obj)
	{
		return (obj == null) ? 0 : obj.nativePtr;
	}

	public synchronized void delete()
	{
		if(nativePtr != 0)
		{
			if(swigCMemOwn)
			{
				// Clearing ownership and then zeroing the handle turns any later delete or
				// finalize into a no-op, so the native object is freed at most once.
				swigCMemOwn = false;
				IxveVio3DNativeJNI.delete_TSRGradientStop(nativePtr);
			}
			
			nativePtr = 0;
		}
	}
	
	@Override
	public void finalize()
	{
		delete();
	}
	
	public float getM_fOffset()
	{
		return IxveVio3DNativeJNI.TSRGradientStop_m_fOffset_get(nativePtr, this);
	}

	public TSRVector4 getM_vColor()
	{
		long cPtr = IxveVio3DNativeJNI.TSRGradientStop_m_vColor_get(nativePtr, this);
		return (cPtr == 0) ? null : new TSRVector4(cPtr, false);
	}

	public void setM_fOffset(float value)
	{
		IxveVio3DNativeJNI.TSRGradientStop_m_fOffset_set(nativePtr, this, value);
	}

	public void setM_vColor(TSRVector4 value)
	{
		IxveVio3DNativeJNI.TSRGradientStop_m_vColor_set(nativePtr, this, TSRVector4.getCPtr(value), value);
	}

}
