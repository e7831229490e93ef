/*
 * Wraps a native instanced points mesh that extends SCRTPointsMesh, keeping its own handle while
 * the superclass holds the upcast one. Every override routes to this class's own native entry
 * points, and the setVertex4 and draw overloads each map to a separately numbered native function.
 * The float-and-indexed-mesh constructor creates and owns the native object, and delete tears down
 * this level before the superclass.
 */
package com.ixvevio.charting3d.interop;

public class SCRTPointsInstancesMesh extends SCRTPointsMesh {
    private transient long nativePtr;

    public SCRTPointsInstancesMesh(float f, TSRIndexedMesh tsrIndexedMesh) {
        this(IxveVio3DNativeJNI.new_SCRTPointsInstancesMesh(f, TSRIndexedMesh.getCPtr(tsrIndexedMesh), tsrIndexedMesh), true);
    }

    /**
     * The native upcast turns the derived handle into the base-class handle given to the
     * superclass, so each level keeps its own pointer in a private field of the same name.
     */
    public SCRTPointsInstancesMesh(long nativePtr, boolean SwigOwnNativeObject) {
        super(IxveVio3DNativeJNI.SCRTPointsInstancesMesh_SWIGUpcast(nativePtr), SwigOwnNativeObject);
        this.nativePtr = nativePtr;
    }

    public static long getCPtr(SCRTPointsInstancesMesh obj) {
        return (obj == null) ? 0 : obj.nativePtr;
    }

    /**
     * The shared swigCMemOwn flag is cleared before the derived delete, so super.delete() sees it
     * false and only zeroes the base handle instead of freeing the same object again. An owning
     * instance is freed once here; a non-owning one is freed at neither level.
     */
    public synchronized void delete() {
        if (nativePtr != 0) {
            if (swigCMemOwn) {
                swigCMemOwn = false;
                IxveVio3DNativeJNI.delete_SCRTPointsInstancesMesh(nativePtr);
            }
            nativePtr = 0;
        }
        super.delete();
    }

    public void setVertex3(float x, float y, float z) {
        IxveVio3DNativeJNI.SCRTPointsInstancesMesh_setVertex3(nativePtr, this, x, y, z);
    }

    public void setVertex4(float x, float y, float z, float clrf) {
        IxveVio3DNativeJNI.SCRTPointsInstancesMesh_setVertex4__SWIG_0(nativePtr, this, x, y, z, clrf);
    }

    /**
     * Same as the four-argument form plus sizeFactor, sent to a different native overload.
     */
    public void setVertex4(float x, float y, float z, float clrf, float sizeFactor) {
        IxveVio3DNativeJNI.SCRTPointsInstancesMesh_setVertex4__SWIG_1(nativePtr, this, x, y, z, clrf, sizeFactor);
    }

    public void setOpacity(float opacity) {
        IxveVio3DNativeJNI.SCRTPointsInstancesMesh_setOpacity(nativePtr, this, opacity);
    }

    public void setVertexColor(int c) {
        IxveVio3DNativeJNI.SCRTPointsInstancesMesh_setVertexColor(nativePtr, this, c);
    }

    public void drawForSelection() {
        IxveVio3DNativeJNI.SCRTPointsInstancesMesh_drawForSelection(nativePtr, this);
    }

    public void setSelectionId(long id) {
        IxveVio3DNativeJNI.SCRTPointsInstancesMesh_setSelectionId(nativePtr, this, id);
    }

    public void draw() {
        IxveVio3DNativeJNI.SCRTPointsInstancesMesh_draw__SWIG_0(nativePtr, this);
    }

    public void draw(TSRShaderEffect shaderEffect) {
        IxveVio3DNativeJNI.SCRTPointsInstancesMesh_draw__SWIG_1(nativePtr, this, TSRShaderEffect.getCPtr(shaderEffect), shaderEffect);
    }

    /**
     * Passing the shader effect object alongside its handle keeps that wrapper reachable for the
     * whole native call.
     */
    public void draw(TSRShaderEffect shaderEffect, boolean animated) {
        IxveVio3DNativeJNI.SCRTPointsInstancesMesh_draw__SWIG_2(nativePtr, this, TSRShaderEffect.getCPtr(shaderEffect), shaderEffect, animated);
    }

    public void drawOpaque(TSRShaderEffect shaderEffect, boolean animated) {
        IxveVio3DNativeJNI.SCRTPointsInstancesMesh_drawOpaque(nativePtr, this, TSRShaderEffect.getCPtr(shaderEffect), shaderEffect, animated);
    }

    @Override
    public void finalize() {
        delete();
    }

    public void setVertices(sIMVertex actual, int i, boolean markerMeshNeedsUpdate) {
        IxveVio3DNativeJNI.SCRTPointsInstancesMesh_setVertices(nativePtr, this, sIMVertex.getCPtr(actual), actual, i, markerMeshNeedsUpdate);
    }

    public void freeze() {
        IxveVio3DNativeJNI.SCRTPointsInstancesMesh_freeze(nativePtr, this);
    }
}
