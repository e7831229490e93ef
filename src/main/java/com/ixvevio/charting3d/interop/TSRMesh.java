/*
 * Wraps a native mesh object by address and forwards each call to IxveVio3DNativeJNI, passing the
 * address and this wrapper. The two building constructors create owning wrappers. The vertex
 * declaration and vertex buffer getters return non-owning views, or null when the native side
 * returns zero. Data goes in through the fill family and is drawn through the render family. Other
 * meshes and matrices are passed by native address, so a deleted wrapper sends zero.
 */
package com.ixvevio.charting3d.interop;

public class TSRMesh {
    /**
     * Native address of the mesh, zeroed by delete and passed first to every native call.
     */
    private transient long nativePtr;
    /**
    If the flag is set to true, then the native destructor will be called
     when the delete() method is called on the wrapper object.
    */
    public transient boolean swigCMemOwn;

    /**
    * A constructor that wraps a native object.
    * @param nativePtr        The native object's memory address.
    * @param isMemoryOwner    A flag indicating if the Java wrapper is responsible for the lifecycle of the native object.
    */
    public TSRMesh(long nativePtr, boolean isMemoryOwner) {
        this.swigCMemOwn = isMemoryOwner;
        this.nativePtr = nativePtr;
    }

    public static long getCPtr(TSRMesh obj) {
        return (obj == null) ? 0 : obj.nativePtr;
    }

    /**
     * Synchronized so that explicit delete and finalize cannot free twice; clearing the flag and
     * zeroing the address make repeat calls do nothing.
     */
    public synchronized void delete() {
        if (nativePtr != 0) {
            if (swigCMemOwn) {
                swigCMemOwn = false;
                IxveVio3DNativeJNI.delete_TSRMesh(nativePtr);
            }
            nativePtr = 0;
        }
    }

    @Override
    public void finalize() {
        delete();
    }

    public SWIGTYPE_p_TSRVertexDeclaration getM_pVertexDeclaration() {
        long cPtr = IxveVio3DNativeJNI.TSRMesh_m_pVertexDeclaration_get(nativePtr, this);
        // The declaration view is non-owning, so deleting it does not free the declaration used by
        // the mesh; zero gives null.
        return (cPtr == 0) ? null : new SWIGTYPE_p_TSRVertexDeclaration(cPtr, false);
    }

    public void setM_pVertexDeclaration(SWIGTYPE_p_TSRVertexDeclaration value) {
        IxveVio3DNativeJNI.TSRMesh_m_pVertexDeclaration_set(nativePtr, this, SWIGTYPE_p_TSRVertexDeclaration.getCPtr(value));
    }

    public int getM_RenderMode() {
        return IxveVio3DNativeJNI.TSRMesh_m_RenderMode_get(nativePtr, this);
    }

    public void setM_RenderMode(int value) {
        IxveVio3DNativeJNI.TSRMesh_m_RenderMode_set(nativePtr, this, value);
    }

    public TSRMesh(long numIndices, TSRShaderEffect shaderEffect) {
        // Passing true makes this wrapper own the new native mesh; numIndices and the effect's
        // address go to the native constructor unchecked.
        this(IxveVio3DNativeJNI.new_TSRMesh__SWIG_0(numIndices, TSRShaderEffect.getCPtr(shaderEffect), shaderEffect), true);
    }

    public TSRMesh(SWIGTYPE_p_TSRVertexDeclaration vertexDeclaration) {
        this(IxveVio3DNativeJNI.new_TSRMesh__SWIG_1(SWIGTYPE_p_TSRVertexDeclaration.getCPtr(vertexDeclaration)), true);
    }

    public SWIGTYPE_p_TSRPlatformVertexBuffer getVertexBuffer() {
        long cPtr = IxveVio3DNativeJNI.TSRMesh_getVertexBuffer(nativePtr, this);
        // Non-owning view of the mesh's buffer; it stays meaningful only while the mesh itself is
        // not deleted.
        return (cPtr == 0) ? null : new SWIGTYPE_p_TSRPlatformVertexBuffer(cPtr, false);
    }

    public void fill(SWIGTYPE_p_TSRCPUMesh vertices) {
        IxveVio3DNativeJNI.TSRMesh_fill(nativePtr, this, SWIGTYPE_p_TSRCPUMesh.getCPtr(vertices));
    }

    public void fillRaw(SWIGTYPE_p_unsigned_char data, long vertexCount) {
        // Only the address of data and the count cross to native code, so the caller must keep
        // that buffer alive and correctly sized for the call.
        IxveVio3DNativeJNI.TSRMesh_fillRaw(nativePtr, this, SWIGTYPE_p_unsigned_char.getCPtr(data), vertexCount);
    }

    public void lockFill(SWIGTYPE_p_TSRCPUMesh vertices) {
        IxveVio3DNativeJNI.TSRMesh_lockFill(nativePtr, this, SWIGTYPE_p_TSRCPUMesh.getCPtr(vertices));
    }

    public void lockFillRaw(SWIGTYPE_p_unsigned_char data, long vertexCount) {
        IxveVio3DNativeJNI.TSRMesh_lockFillRaw(nativePtr, this, SWIGTYPE_p_unsigned_char.getCPtr(data), vertexCount);
    }

    public void processVertices(SWIGTYPE_p_f_float_float_float__void pos, SWIGTYPE_p_f_float_float__void tc0, SWIGTYPE_p_f_float_float_float__void tc1, SWIGTYPE_p_f_float_float_float__void fill5) {
        IxveVio3DNativeJNI.TSRMesh_processVertices(nativePtr, this, SWIGTYPE_p_f_float_float_float__void.getCPtr(pos), SWIGTYPE_p_f_float_float__void.getCPtr(tc0), SWIGTYPE_p_f_float_float_float__void.getCPtr(tc1), SWIGTYPE_p_f_float_float_float__void.getCPtr(fill5));
    }

    public void renderInstances(TSRMesh instanceMesh, SWIGTYPE_p_TSRVertexDeclaration instanceDeclaration, long instanceCount) {
        // A null instanceMesh becomes address 0, and instanceCount is forwarded without checks.
        IxveVio3DNativeJNI.TSRMesh_renderInstances(nativePtr, this, getCPtr(instanceMesh), instanceMesh, SWIGTYPE_p_TSRVertexDeclaration.getCPtr(instanceDeclaration), instanceCount);
    }

    public void renderRange(long numTriStart, long numTriangles) {
        // The two-argument form goes to one native overload and the three-argument form to
        // another; Java picks between them by argument count.
        IxveVio3DNativeJNI.TSRMesh_renderRange__SWIG_0(nativePtr, this, numTriStart, numTriangles);
    }

    public void renderRange(long start, long renderType, int numTriangles) {
        IxveVio3DNativeJNI.TSRMesh_renderRange__SWIG_1(nativePtr, this, start, renderType, numTriangles);
    }

    public void renderFan(long vertexStart, long vertexCount) {
        IxveVio3DNativeJNI.TSRMesh_renderFan(nativePtr, this, vertexStart, vertexCount);
    }

    public void renderStrip(long vertexStart, long vertexCount) {
        IxveVio3DNativeJNI.TSRMesh_renderStrip(nativePtr, this, vertexStart, vertexCount);
    }

    public void renderTriangles(long vertexStart, long vertexCount) {
        IxveVio3DNativeJNI.TSRMesh_renderTriangles(nativePtr, this, vertexStart, vertexCount);
    }

    public void render() {
        IxveVio3DNativeJNI.TSRMesh_render(nativePtr, this);
    }

    public void setupAsStreamOutput(TSRMesh vertexMesh) {
        IxveVio3DNativeJNI.TSRMesh_setupAsStreamOutput(nativePtr, this, getCPtr(vertexMesh), vertexMesh);
    }

    public void performMeshSkinning(TSRMesh sourceMesh, long sourceVertexCount, TSRMatrix4 transform, long numTransforms, TSRMatrix4 pBoneTransforms) {
        // transform and pBoneTransforms are single wrappers whose addresses are sent along with
        // numTransforms, so the Java side never checks that the count matches the native data
        // behind those addresses.
        IxveVio3DNativeJNI.TSRMesh_performMeshSkinning(nativePtr, this, getCPtr(sourceMesh), sourceMesh, sourceVertexCount, TSRMatrix4.getCPtr(transform), transform, numTransforms, TSRMatrix4.getCPtr(pBoneTransforms), pBoneTransforms);
    }
    
    public void enable() {
        IxveVio3DNativeJNI.TSRMesh_enable(nativePtr, this);
    }

}
