/*
 * Wraps a native shader constant that can be set from a float, a four-component vector, raw bytes,
 * zeros or a texture, and bound to a shader variable by name. Each setter goes straight to its own
 * native overload. The two static methods look up a constant type's name and byte size without
 * needing an instance.
 */
package com.ixvevio.charting3d.interop;

public class TSRShaderConstant
{

	private transient long nativePointer;

	public transient boolean swigCMemOwn;

	public TSRShaderConstant(long cPtr, boolean cMemoryOwn)
	{
		swigCMemOwn = cMemoryOwn;
		nativePointer = cPtr;
	}

	public static long getCPtr(TSRShaderConstant obj)
	{
		return (obj == null) ? 0 : obj.nativePointer;
	}

	@Override
	public void finalize()
	{
		delete();
	}

	public synchronized void delete()
	{
		if (nativePointer != 0)
		{
			if (swigCMemOwn)
			{
				swigCMemOwn = false;
				IxveVio3DNativeJNI.delete_TSRShaderConstant(nativePointer);
			}
			nativePointer = 0;
		}
	}

	public void set(float v)
	{
		IxveVio3DNativeJNI.TSRShaderConstant_set__SWIG_0(nativePointer, this, v);
	}

	public void set(TSRVector4 v)
	{
		// A null vector or texture is sent as address 0.
		IxveVio3DNativeJNI.TSRShaderConstant_set__SWIG_1(nativePointer, this, TSRVector4.getCPtr(v), v);
	}

	public void setZeros(long numBytes)
	{
		IxveVio3DNativeJNI.TSRShaderConstant_setZeros(nativePointer, this, numBytes);
	}

	public void setRaw(long v, long numBytes)
	{
		IxveVio3DNativeJNI.TSRShaderConstant_setRaw(nativePointer, this, v, numBytes);
	}

	public long getRawData()
	{
		return IxveVio3DNativeJNI.TSRShaderConstant_getRawData(nativePointer, this);
	}

	public void setTexture(TSRTexture texture)
	{
		IxveVio3DNativeJNI.TSRShaderConstant_setTexture(nativePointer, this, TSRTexture.getCPtr(texture), texture);
	}

	public static String getConstantTypeName(int constantType)
	{
		return IxveVio3DNativeJNI.TSRShaderConstant_getConstantTypeName(constantType);
	}

	public static int getConstantByteSize(int typeJNI)
	{
		return IxveVio3DNativeJNI.TSRShaderConstant_getConstantByteSize(typeJNI);
	}

	public void bindToName(String name, long index)
	{
		// The one-argument form calls a separate native overload that takes no index.
		IxveVio3DNativeJNI.TSRShaderConstant_bindToName__SWIG_0(nativePointer, this, name, index);
	}

	public void bindToName(String name)
	{
		IxveVio3DNativeJNI.TSRShaderConstant_bindToName__SWIG_1(nativePointer, this, name);
	}

	public TSRShaderConstant()
	{
		// Both constructors allocate and own a native constant. The named form passes the name at
		// creation.
		this(IxveVio3DNativeJNI.new_TSRShaderConstant__SWIG_0(), true);
	}

	public TSRShaderConstant(String name)
	{
		this(IxveVio3DNativeJNI.new_TSRShaderConstant__SWIG_1(name), true);
	}

}
