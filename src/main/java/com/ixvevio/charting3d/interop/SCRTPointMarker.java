/*
 * Wraps a native point-marker object behind a long handle and forwards each setter, draw call and
 * query through IxveVio3DNativeJNI. The public constructor creates and owns the native marker,
 * while the two-argument constructor only adopts an existing handle. delete, called directly or
 * from finalize, frees the native object at most once and then zeroes the handle.
 */
package com.ixvevio.charting3d.interop;

public class SCRTPointMarker {
    public transient boolean swigCMemOwn;

    private transient long nativePtr;

    public SCRTPointMarker(int i, TSRTexture tsrTexture, TSRIndexedMesh tsrIndexedMesh, float radius) {
        this(IxveVio3DNativeJNI.new_SCRTPointMarker(i, TSRTexture.getCPtr(tsrTexture), tsrTexture, TSRIndexedMesh.getCPtr(tsrIndexedMesh), tsrIndexedMesh, radius), true);
    }

    /**
     * Stores the handle as given; with SwigOwnNativeObject false, delete only zeroes the handle
     * and leaves the native object alive.
     */
    public SCRTPointMarker(long nativePtr, boolean SwigOwnNativeObject) {
        swigCMemOwn = SwigOwnNativeObject;
        this.nativePtr = nativePtr;
    }

    public static long getCPtr(SCRTPointMarker obj) {
        return (obj == null) ? 0 : obj.nativePtr;
    }

    /**
     * Ownership is cleared before the native delete, so a second call, such as finalize after an
     * explicit delete, finds a zero handle and frees nothing.
     */
    public synchronized void delete() {
        if (nativePtr != 0) {
            if (swigCMemOwn) {
                swigCMemOwn = false;
                IxveVio3DNativeJNI.delete_SCRTPointMarker(nativePtr);
            }
            nativePtr = 0;
        }
    }

    public void setVertices(sIMVertex actual, int i, boolean markerMeshNeedsUpdate) {
        IxveVio3DNativeJNI.SCRTPointMarker_setVertices(nativePtr, this, sIMVertex.getCPtr(actual), actual, i, markerMeshNeedsUpdate);
    }

    public void setMaterial(TSRMaterial material) {
        IxveVio3DNativeJNI.SCRTPointMarker_setMaterial(nativePtr, this, TSRMaterial.getCPtr(material), material);
    }

    public void setOpacity(float opacity) {
        IxveVio3DNativeJNI.SCRTPointMarker_setOpacity(nativePtr, this, opacity);
    }

    public void setClipPlane(TSRPlane plane, int i) {
        IxveVio3DNativeJNI.SCRTPointMarker_setClipPlane(nativePtr, this, TSRPlane.getCPtr(plane), plane, i);
    }

    public void draw() {
        IxveVio3DNativeJNI.SCRTPointMarker_draw(nativePtr, this);
    }

    public void drawForSelection() {
        IxveVio3DNativeJNI.SCRTPointMarker_drawForSelection(nativePtr, this);
    }

    @Override
    public void finalize() {
        delete();
    }

    /**
     * The wrapper is built with ownership false, so deleting or finalizing it leaves the marker's
     * mesh intact; each call makes a new wrapper, and a zero handle gives null.
     */
    public SCRTPointsMesh getMesh() {
        long cPtr = IxveVio3DNativeJNI.SCRTPointMarker_getMesh(nativePtr, this);
        return (cPtr == 0) ? null : new SCRTPointsMesh(cPtr, false);
    }

    public int getType() {
        return IxveVio3DNativeJNI.SCRTPointMarker_getType(nativePtr, this);
    }
}
