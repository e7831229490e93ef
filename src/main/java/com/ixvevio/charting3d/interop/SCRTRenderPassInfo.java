/*
 * Wraps a native render-pass info object that native code can call back into, exposing a change
 * flag and coordinate calculators for the X, Y and Z axes. Ownership can move between Java and
 * native code after construction, and delete acts on whichever side holds it at that moment.
 */
package com.ixvevio.charting3d.interop;

public class SCRTRenderPassInfo {
    public transient boolean swigCMemOwn;

    private transient long nativePtr;

    public SCRTRenderPassInfo() {
        // Creates and owns the native object; the connect call below reads the handle and
        // ownership flag that the two-argument constructor has just stored.
        this(IxveVio3DNativeJNI.new_SCRTRenderPassInfo(), true);
        // Let the native side call back into this Java object
        IxveVio3DNativeJNI.SCRTRenderPassInfo_director_connect(this, nativePtr, swigCMemOwn, true);
    }

    public SCRTRenderPassInfo(long nativePtr, boolean SwigOwnNativeObject) {
        swigCMemOwn = SwigOwnNativeObject;
        this.nativePtr = nativePtr;
    }

    public static long getCPtr(SCRTRenderPassInfo obj) {
        return (obj == null) ? 0 : obj.nativePtr;
    }

    public synchronized void delete() {
        if (nativePtr != 0) {
            if (swigCMemOwn) {
                swigCMemOwn = false;
                IxveVio3DNativeJNI.delete_SCRTRenderPassInfo(nativePtr);
            }
            nativePtr = 0;
        }
    }

    /**
     * Ownership is dropped before delete, so only the handle is zeroed and the native object is
     * left alive.
     */
    public void swigDirectorDisconnect() {
        swigCMemOwn = false;
        delete();
    }

    /**
     * Clears the Java flag and informs the native side, so a later delete or finalize will not
     * free the object.
     */
    public void swigReleaseOwnership() {
        swigCMemOwn = false;
        IxveVio3DNativeJNI.SCRTRenderPassInfo_change_ownership(this, nativePtr, false);
    }

    public void swigTakeOwnership() {
        swigCMemOwn = true;
        IxveVio3DNativeJNI.SCRTRenderPassInfo_change_ownership(this, nativePtr, true);
    }

    public boolean getHasChanges() {
        return IxveVio3DNativeJNI.SCRTRenderPassInfo_getHasChanges(nativePtr, this);
    }

    /**
     * The calculator wrappers do not own their native objects, and each getter returns null when
     * the native side reports a zero handle.
     */
    public SCRTCoordinateCalculator getXCalc() {
        long cPtr = IxveVio3DNativeJNI.SCRTRenderPassInfo_getXCalc(nativePtr, this);
        return (cPtr == 0) ? null : new SCRTCoordinateCalculator(cPtr, false);
    }

    public SCRTCoordinateCalculator getYCalc() {
        long cPtr = IxveVio3DNativeJNI.SCRTRenderPassInfo_getYCalc(nativePtr, this);
        return (cPtr == 0) ? null : new SCRTCoordinateCalculator(cPtr, false);
    }

    public SCRTCoordinateCalculator getZCalc() {
        long cPtr = IxveVio3DNativeJNI.SCRTRenderPassInfo_getZCalc(nativePtr, this);
        return (cPtr == 0) ? null : new SCRTCoordinateCalculator(cPtr, false);
    }

    @Override
    public void finalize() {
        delete();
    }
}
