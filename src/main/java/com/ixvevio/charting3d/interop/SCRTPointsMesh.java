/*
 * Base wrapper for native points meshes. It holds the handle and the public ownership flag that
 * subclasses read and clear, and forwards vertex, colour, opacity, clip-plane, selection and draw
 * calls through IxveVio3DNativeJNI. It has only the handle-adopting constructor, so instances come
 * from subclasses or from native getters such as SCRTPointMarker.getMesh, which pass false for
 * ownership.
 */
package com.ixvevio.charting3d.interop;

public class SCRTPointsMesh {
    /**
     * Public so subclass delete methods can clear it before calling super.delete(), which then
     * skips delete_SCRTPointsMesh.
     */
    public transient boolean swigCMemOwn;

    private transient long nativePtr;

    public SCRTPointsMesh(long nativePtr, boolean SwigOwnNativeObject) {
        swigCMemOwn = SwigOwnNativeObject;
        this.nativePtr = nativePtr;
    }

    public static long getCPtr(SCRTPointsMesh obj) {
        return (obj == null) ? 0 : obj.nativePtr;
    }

    /**
     * Zeroes the handle whether or not it owned the object; a repeat call finds zero and does
     * nothing.
     */
    public synchronized void delete() {
        if (nativePtr != 0) {
            if (swigCMemOwn) {
                swigCMemOwn = false;
                IxveVio3DNativeJNI.delete_SCRTPointsMesh(nativePtr);
            }
            nativePtr = 0;
        }
    }

    public void setVertex3(float x, float y, float z) {
        IxveVio3DNativeJNI.SCRTPointsMesh_setVertex3(nativePtr, this, x, y, z);
    }

    public void setVertex4(float x, float y, float z, float clrf) {
        IxveVio3DNativeJNI.SCRTPointsMesh_setVertex4(nativePtr, this, x, y, z, clrf);
    }

    public void setOpacity(float v) {
        IxveVio3DNativeJNI.SCRTPointsMesh_setOpacity(nativePtr, this, v);
    }

    /**
     * Reads the value from the native mesh each time; no Java-side copy of the opacity is kept.
     */
    public float getOpacity() {
        return IxveVio3DNativeJNI.SCRTPointsMesh_getOpacity(nativePtr, this);
    }

    public void setVertexColor(int c) {
        IxveVio3DNativeJNI.SCRTPointsMesh_setVertexColor(nativePtr, this, c);
    }

    public void draw() {
        IxveVio3DNativeJNI.SCRTPointsMesh_draw__SWIG_0(nativePtr, this);
    }

    public void drawForSelection() {
        IxveVio3DNativeJNI.SCRTPointsMesh_drawForSelection(nativePtr, this);
    }

    public void setClipPlane(TSRPlane plane, int i) {
        IxveVio3DNativeJNI.SCRTPointsMesh_setClipPlane(nativePtr, this, TSRPlane.getCPtr(plane), plane, i);
    }

    public void setSelectionId(long id) {
        IxveVio3DNativeJNI.SCRTPointsMesh_setSelectionId(nativePtr, this, id);
    }

    public void draw(TSRShaderEffect shaderEffect) {
        IxveVio3DNativeJNI.SCRTPointsMesh_draw__SWIG_1(nativePtr, this, TSRShaderEffect.getCPtr(shaderEffect), shaderEffect);
    }

    @Override
    public void finalize() {
        delete();
    }

    public void freeze() {
        IxveVio3DNativeJNI.SCRTPointsMesh_freeze(nativePtr, this);
    }

    public void setVertices(sIMVertex actual, int i, boolean markerMeshNeedsUpdate) {
        IxveVio3DNativeJNI.SCRTPointsMesh_setVertices(nativePtr, this, sIMVertex.getCPtr(actual), actual, i, markerMeshNeedsUpdate);
    }
}
