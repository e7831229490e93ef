/*
 * Wraps a native material holding diffuse and specular colors and a specular power/bumpiness pair,
 * and exposes each field through JNI get and set calls on a long handle. Instances made with the
 * no-argument constructor own the native object and free it in delete, which finalize also calls.
 */
package com.ixvevio.charting3d.interop;

public class TSRMaterial {
	private transient long nativePtr;
	public transient boolean swigCMemOwn;

	public TSRMaterial()
	{
		this(IxveVio3DNativeJNI.new_TSRMaterial(), true);
	}

	public TSRMaterial(long cPtr, boolean cMemoryOwn)
	{
		this.swigCMemOwn = cMemoryOwn;
		nativePtr = cPtr;
	}

	/**
	 * Return object native pointer
	 */
	public static long getCPtr(TSRMaterial obj)
	{
		// A null wrapper maps to handle 0.
		return (obj == null) ? 0 : obj.nativePtr;
	}

	public synchronized void delete()
	{
		if(nativePtr != 0)
		{
			// Borrowed handles, created with cMemoryOwn false, are only cleared and never freed.
			if(swigCMemOwn)
			{
				swigCMemOwn = false;
				IxveVio3DNativeJNI.delete_TSRMaterial(nativePtr);
			}
			
			// Zeroing the handle makes any later delete or finalize call a no-op.
			nativePtr = 0;
		}
	}
	
	@Override
	public void finalize()
	{
		delete();
	}
	
	public TSRColor4 getM_vDiffuseColor()
	{
		long cPtr = IxveVio3DNativeJNI.TSRMaterial_m_vDiffuseColor_get(nativePtr, this);
		// The returned wrapper is built without ownership, so deleting it never frees the native
		// color; a native 0 comes back as null.
		return (cPtr == 0) ? null : new TSRColor4(cPtr, false);
	}

	public TSRColor4 getM_vSpecularColor()
	{
		long cPtr = IxveVio3DNativeJNI.TSRMaterial_m_vSpecularColor_get(nativePtr, this);
		return (cPtr == 0) ? null : new TSRColor4(cPtr, false);
	}

	/**
	 * Specular Power(X) and Bumpiness(Y) parameters
	 */
	public TSRVector2 getM_vSpecularPowerBumpiness()
	{
		long cPtr = IxveVio3DNativeJNI.TSRMaterial_m_vSpecularPowerBumpiness_get(nativePtr, this);
		return (cPtr == 0) ? null : new TSRVector2(cPtr, false);
	}

	public void setM_vDiffuseColor(TSRColor4 value)
	{
		IxveVio3DNativeJNI.TSRMaterial_m_vDiffuseColor_set(nativePtr, this, TSRColor4.getCPtr(value), value);
	}

	public void setM_vSpecularColor(TSRColor4 value)
	{
		IxveVio3DNativeJNI.TSRMaterial_m_vSpecularColor_set(nativePtr, this, TSRColor4.getCPtr(value), value);
	}

	/**
	 * Specular Power(X) and Bumpiness(Y) parameters
	 */
	public void setM_vSpecularPowerBumpiness(TSRVector2 value)
	{
		IxveVio3DNativeJNI.TSRMaterial_m_vSpecularPowerBumpiness_set(nativePtr, this, TSRVector2.getCPtr(value), value);
	}

}
