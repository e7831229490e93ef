/*
 * Collects SCRTIndexedMeshInstance records for a source TSRIndexedMesh and renders them, with
 * begin, add and end calls forwarded in turn to native code. It can also fill an opaque CPU mesh
 * or return one.
 */
package com.ixvevio.charting3d.interop;

public class SCRTInstancesMesh {
  /**
   * Controls whether delete() frees the native object; cleared before the free.
   */
  public transient boolean swigCMemOwn;
  private transient long cPtr;

  public SCRTInstancesMesh(long cPtr, boolean cMemoryOwn) {
    this.swigCMemOwn = cMemoryOwn;
    this.cPtr = cPtr;
  }

  public static long getCPtr(SCRTInstancesMesh obj) {
    return obj == null ? 0L : obj.cPtr;
  }

  public void finalize() {
    this.delete();
  }

  public synchronized void delete() {
    if(this.cPtr != 0L) {
      if(this.swigCMemOwn) {
        this.swigCMemOwn = false;
        IxveVio3DNativeJNI.delete_SCRTInstancesMesh(this.cPtr);
      }

      this.cPtr = 0L;
    }

  }

  public void beginInstances() {
    IxveVio3DNativeJNI.SCRTInstancesMesh_beginInstances(this.cPtr, this);
  }

  public void addInstance(SCRTIndexedMeshInstance instance) {
    IxveVio3DNativeJNI.SCRTInstancesMesh_addInstance(this.cPtr, this, SCRTIndexedMeshInstance.getCPtr(instance), instance);
  }

  public void endInstances() {
    IxveVio3DNativeJNI.SCRTInstancesMesh_endInstances(this.cPtr, this);
  }

  public void render(TSRIndexedMesh mesh, TSRShaderEffect shaderEffect, boolean isPickableByID) {
    IxveVio3DNativeJNI.SCRTInstancesMesh_render(this.cPtr, this, TSRIndexedMesh.getCPtr(mesh), mesh, TSRShaderEffect.getCPtr(shaderEffect), shaderEffect, isPickableByID);
  }

  public void fillInstancesMesh(SWIGTYPE_p_TSRCPUMesh cpuMesh) {
    // Only the opaque mesh's address goes through, not the wrapper object, and a null argument
    // sends 0.
    IxveVio3DNativeJNI.SCRTInstancesMesh_fillInstancesMesh(this.cPtr, this, SWIGTYPE_p_TSRCPUMesh.getCPtr(cpuMesh));
  }

  public SWIGTYPE_p_TSRCPUMesh getCpuInstancesMesh() {
    long cPtr = IxveVio3DNativeJNI.SCRTInstancesMesh_getCpuInstancesMesh(this.cPtr, this);
    // The returned handle is non-owning; a zero address gives null.
    return cPtr == 0L?null:new SWIGTYPE_p_TSRCPUMesh(cPtr, false);
  }

  public SCRTInstancesMesh(TSRIndexedMesh sourceMesh) {
    // The only constructor that allocates a native object needs a source mesh; a null mesh sends
    // address 0.
    this(IxveVio3DNativeJNI.new_SCRTInstancesMesh(TSRIndexedMesh.getCPtr(sourceMesh), sourceMesh), true);
  }
}
