/*
 * Wraps a native selection record that pairs a selection index with a scene entity.
 * TSRSelectionManager.getSelectionInfo returns owning instances, so callers free them with delete
 * or leave them to finalize.
 */
package com.ixvevio.charting3d.interop;

public class TSRSelectionInfo
{

	private transient long nativePointer;

	public transient boolean swigCMemOwn;

	public TSRSelectionInfo(long cPtr, boolean cMemoryOwn)
	{
		swigCMemOwn = cMemoryOwn;
		nativePointer = cPtr;
	}

	public static long getCPtr(TSRSelectionInfo obj)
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
				IxveVio3DNativeJNI.delete_TSRSelectionInfo(nativePointer);
			}
			nativePointer = 0;
		}
	}

	public void setM_uiSelectionIndex(int value)
	{
		IxveVio3DNativeJNI.TSRSelectionInfo_m_uiSelectionIndex_set(nativePointer, this, value);
	}

	public int getM_uiSelectionIndex()
	{
		return IxveVio3DNativeJNI.TSRSelectionInfo_m_uiSelectionIndex_get(nativePointer, this);
	}

	public void setM_pEntity(TSRSceneEntity value)
	{
		IxveVio3DNativeJNI.TSRSelectionInfo_m_pEntity_set(nativePointer, this, TSRSceneEntity.getCPtr(value), value);
	}

	public TSRSceneEntity getM_pEntity()
	{
		long cPtr = IxveVio3DNativeJNI.TSRSelectionInfo_m_pEntity_get(nativePointer, this);
		// The entity wrapper is not owning, so calling delete on it skips delete_TSRSceneEntity. A
		// 0 address becomes null.
		return (cPtr == 0) ? null : new TSRSceneEntity(cPtr, false);
	}

	public TSRSelectionInfo()
	{
		// Allocates an empty native record that this wrapper owns.
		this(IxveVio3DNativeJNI.new_TSRSelectionInfo(), true);
	}

}
