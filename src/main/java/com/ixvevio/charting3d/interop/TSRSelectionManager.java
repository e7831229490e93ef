/*
 * Wraps the native selection manager, which registers per-entity selection helpers and answers
 * lookups by selection ID. getInstance wraps a shared native instance without owning it. The
 * public no-argument constructor allocates and owns a separate one.
 */
package com.ixvevio.charting3d.interop;

public class TSRSelectionManager
{

	private transient long nativePointer;

	public transient boolean swigCMemOwn;

	public TSRSelectionManager(long cPtr, boolean cMemoryOwn)
	{
		swigCMemOwn = cMemoryOwn;
		nativePointer = cPtr;
	}

	public static long getCPtr(TSRSelectionManager obj)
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
				IxveVio3DNativeJNI.delete_TSRSelectionManager(nativePointer);
			}
			nativePointer = 0;
		}
	}

	public void unregisterHelper(TSRSelectionHelper helper)
	{
		IxveVio3DNativeJNI.TSRSelectionManager_unregisterHelper(nativePointer, this, TSRSelectionHelper.getCPtr(helper), helper);
	}

	public TSRSelectionHelper registerHelper(TSRSceneEntity entity, int selectionOrigin)
	{
		long cPtr = IxveVio3DNativeJNI.TSRSelectionManager_registerHelper(nativePointer, this, TSRSceneEntity.getCPtr(entity), entity, selectionOrigin);
		// The helper is returned non-owning, so its delete only clears the Java-side address. A 0
		// address becomes null.
		return (cPtr == 0) ? null : new TSRSelectionHelper(cPtr, false);
	}

	public TSRSelectionInfo getSelectionInfo(int id)
	{
		// Returned with ownership true and no null check, so the caller frees the native record
		// through delete or finalize.
		return new TSRSelectionInfo(IxveVio3DNativeJNI.TSRSelectionManager_getSelectionInfo(nativePointer, this, id), true);
	}

	public TSRSelectionManager()
	{
		this(IxveVio3DNativeJNI.new_TSRSelectionManager(), true);
	}

	public static TSRSelectionManager getInstance()
	{
		long cPtr = IxveVio3DNativeJNI.TSRSelectionManager_getInstance();
		// Each call builds a new non-owning wrapper, so two results compare unequal with == even
		// when they wrap the same address.
		return (cPtr == 0) ? null : new TSRSelectionManager(cPtr, false);
	}

}
