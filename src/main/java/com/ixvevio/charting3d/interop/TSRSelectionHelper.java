/*
 * Wraps a native selection helper, the kind TSRSelectionManager.registerHelper hands out for a
 * scene entity. It forwards ID encode and decode calls, a count query and entity binding to native
 * code. Ownership follows the flag given at construction; helpers from registerHelper are not
 * owned, so delete only clears their address.
 */
package com.ixvevio.charting3d.interop;

public class TSRSelectionHelper
{

	private transient long nativePointer;

	public transient boolean swigCMemOwn;

	public TSRSelectionHelper(long cPtr, boolean cMemoryOwn)
	{
		swigCMemOwn = cMemoryOwn;
		nativePointer = cPtr;
	}

	public static long getCPtr(TSRSelectionHelper obj)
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
				IxveVio3DNativeJNI.delete_TSRSelectionHelper(nativePointer);
			}
			nativePointer = 0;
		}
	}

	public int encodeSelectionIDAsVertexColor(int i)
	{
		return IxveVio3DNativeJNI.TSRSelectionHelper_encodeSelectionIDAsVertexColor(nativePointer, this, i);
	}

	public int encodeSelectionID(int i)
	{
		return IxveVio3DNativeJNI.TSRSelectionHelper_encodeSelectionID(nativePointer, this, i);
	}

	public int decodeSelectionID(int i)
	{
		return IxveVio3DNativeJNI.TSRSelectionHelper_decodeSelectionID(nativePointer, this, i);
	}

	public int getCount()
	{
		return IxveVio3DNativeJNI.TSRSelectionHelper_getCount(nativePointer, this);
	}

	public void setEntity(TSRSceneEntity entity)
	{
		// A null entity is sent as address 0.
		IxveVio3DNativeJNI.TSRSelectionHelper_setEntity(nativePointer, this, TSRSceneEntity.getCPtr(entity), entity);
	}

}
