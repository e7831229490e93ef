/*
 * Exposes shared native rasterizer states through static getters, each returning a
 * TSRRasterizerState wrapper that does not own its native object. An instance can also be created
 * and owned through the no-argument constructor, with the usual delete and finalize cleanup, but
 * the getters need no instance.
 */
package com.ixvevio.charting3d.interop;

public class SCRTRasterizerStates {
    public transient boolean swigCMemOwn;

    private transient long nativePtr;

    public SCRTRasterizerStates() {
        this(IxveVio3DNativeJNI.new_SCRTRasterizerStates(), true);
    }

    public SCRTRasterizerStates(long nativePtr, boolean SwigOwnNativeObject) {
        swigCMemOwn = SwigOwnNativeObject;
        this.nativePtr = nativePtr;
    }

    public static long getCPtr(SCRTRasterizerStates obj) {
        return (obj == null) ? 0 : obj.nativePtr;
    }

    public synchronized void delete() {
        if (nativePtr != 0) {
            if (swigCMemOwn) {
                swigCMemOwn = false;
                IxveVio3DNativeJNI.delete_SCRTRasterizerStates(nativePtr);
            }
            nativePtr = 0;
        }
    }

    /**
     * Ownership false means deleting or finalizing the returned wrapper leaves the native state in
     * place; every call wraps whatever handle the native call returns in a fresh object, and a
     * zero handle gives null.
     */
    public static TSRRasterizerState getCullBackFacesState() {
        long cPtr = IxveVio3DNativeJNI.SCRTRasterizerStates_getCullBackFacesState();
        return (cPtr == 0) ? null : new TSRRasterizerState(cPtr, false);
    }

    public static TSRRasterizerState getFillDoubleSideState() {
        long cPtr = IxveVio3DNativeJNI.SCRTRasterizerStates_getFillDoubleSideState();
        return (cPtr == 0) ? null : new TSRRasterizerState(cPtr, false);
    }

    public static TSRRasterizerState getCoplanarLinesState() {
        long cPtr = IxveVio3DNativeJNI.SCRTRasterizerStates_getCoplanarLinesState();
        return (cPtr == 0) ? null : new TSRRasterizerState(cPtr, false);
    }

    public static TSRRasterizerState getWireframeState() {
        long cPtr = IxveVio3DNativeJNI.SCRTRasterizerStates_getWireframeState();
        return (cPtr == 0) ? null : new TSRRasterizerState(cPtr, false);
    }

    @Override
    public void finalize() {
        delete();
    }
}
