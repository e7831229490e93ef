/*
 * Wraps a native non-instanced points mesh built from a float and a texture, with the same
 * layering as the instanced variant: its own private handle, the upcast handle held by
 * SCRTPointsMesh, and overrides sending each call to this class's native entry points. The public
 * constructor creates and owns the native object. delete frees at the derived level first and then
 * lets the base class zero its handle.
 */
package com.ixvevio.charting3d.interop;

public class SCRTPointsNonInstancedMesh extends SCRTPointsMesh {
    private transient long nativePtr;

    public SCRTPointsNonInstancedMesh(float f, TSRTexture tsrTexture) {
        // The texture object is passed with its handle so it stays reachable while the native
        // constructor runs.
        this(IxveVio3DNativeJNI.new_SCRTPointsNonInstancedMesh(f, TSRTexture.getCPtr(tsrTexture), tsrTexture), true);
    }

    /**
     * Adopts an existing handle; the base class gets the upcast pointer, so inherited calls reach
     * the same native object viewed through its base type.
     */
    public SCRTPointsNonInstancedMesh(long nativePtr, boolean SwigOwnNativeObject) {
        super(IxveVio3DNativeJNI.SCRTPointsNonInstancedMesh_SWIGUpcast(nativePtr), SwigOwnNativeObject);
        this.nativePtr = nativePtr;
    }

    public static long getCPtr(SCRTPointsNonInstancedMesh obj) {
        return (obj == null) ? 0 : obj.nativePtr;
    }

    /**
     * swigCMemOwn is cleared before the native delete, so the following super.delete() does not
     * call delete_SCRTPointsMesh on the same object.
     */
    public synchronized void delete() {
        if (nativePtr != 0) {
            if (swigCMemOwn) {
                swigCMemOwn = false;
                IxveVio3DNativeJNI.delete_SCRTPointsNonInstancedMesh(nativePtr);
            }
            nativePtr = 0;
        }
        super.delete();
    }

    public void setVertex3(float x, float y, float z) {
        IxveVio3DNativeJNI.SCRTPointsNonInstancedMesh_setVertex3(nativePtr, this, x, y, z);
    }

    public void setVertex4(float x, float y, float z, float clrf) {
        IxveVio3DNativeJNI.SCRTPointsNonInstancedMesh_setVertex4(nativePtr, this, x, y, z, clrf);
    }

    public void setOpacity(float v) {
        IxveVio3DNativeJNI.SCRTPointsNonInstancedMesh_setOpacity(nativePtr, this, v);
    }

    public void setVertexColor(int c) {
        IxveVio3DNativeJNI.SCRTPointsNonInstancedMesh_setVertexColor(nativePtr, this, c);
    }

    public void setClipPlane(TSRPlane plane, int i) {
        IxveVio3DNativeJNI.SCRTPointsNonInstancedMesh_setClipPlane(nativePtr, this, TSRPlane.getCPtr(plane), plane, i);
    }

    public void setSelectionId(long id) {
        IxveVio3DNativeJNI.SCRTPointsNonInstancedMesh_setSelectionId(nativePtr, this, id);
    }

    public void draw() {
        IxveVio3DNativeJNI.SCRTPointsNonInstancedMesh_draw__SWIG_0(nativePtr, this);
    }

    public void draw(TSRShaderEffect shaderEffect) {
        IxveVio3DNativeJNI.SCRTPointsNonInstancedMesh_draw__SWIG_1(nativePtr, this, TSRShaderEffect.getCPtr(shaderEffect), shaderEffect);
    }

    public void drawForSelection() {
        IxveVio3DNativeJNI.SCRTPointsNonInstancedMesh_drawForSelection(nativePtr, this);
    }

    @Override
    public void finalize() {
        delete();
    }

    public void freeze() {
        IxveVio3DNativeJNI.SCRTPointsNonInstancedMesh_freeze(nativePtr, this);
    }

    public void setVertices(sIMVertex actual, int i, boolean markerMeshNeedsUpdate) {
        IxveVio3DNativeJNI.SCRTPointsNonInstancedMesh_setVertices(nativePtr, this, sIMVertex.getCPtr(actual), actual, i, markerMeshNeedsUpdate);
    }
}
