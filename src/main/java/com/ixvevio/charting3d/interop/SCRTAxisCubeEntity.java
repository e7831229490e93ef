/*
 * Wraps a native axis-cube scene entity and forwards rendering, update, visibility and
 * wall-control calls to IxveVio3DNativeJNI through its stored pointer. Its plane accessors and
 * getDescriptor hand back non-owning wrappers over objects reached through the entity.
 * transformCoordinateToWorld instead returns a vector the caller owns. Ownership and release
 * follow the same handle-zeroing scheme as the other wrappers.
 */
package com.ixvevio.charting3d.interop;

public class SCRTAxisCubeEntity extends SCRTSceneEntity {
  /**
   * Native pointer for this exact type; zero once deleted.
   */
  private transient long nativeHandle;

  public SCRTAxisCubeEntity(long cPtr, boolean cMemoryOwn) {
    // The base entity wrapper gets the upcast pointer; this class keeps the original for its own
    // calls.
    super(IxveVio3DNativeJNI.SCRTAxisCubeEntity_SWIGUpcast(cPtr), cMemoryOwn);
    nativeHandle = cPtr;
  }

  public static long getCPtr(SCRTAxisCubeEntity obj) {
    return (obj == null) ? 0 : obj.nativeHandle;
  }

  @Override
  public void finalize() {
    delete();
  }

  @Override
  public synchronized void delete() {
    if (nativeHandle != 0) {
      if (swigCMemOwn) {
        // The ownership flag is cleared before freeing, so repeated delete or finalize calls free
        // the native entity at most once.
        swigCMemOwn = false;
        IxveVio3DNativeJNI.delete_SCRTAxisCubeEntity(nativeHandle);
      }
      nativeHandle = 0;
    }
    super.delete();
  }

  public SCRTAxisCubeEntity() {
    // Allocates a new native entity that this wrapper owns and frees on delete.
    this(IxveVio3DNativeJNI.new_SCRTAxisCubeEntity(), true);
  }

  @Override
  public int getKind() {
    return IxveVio3DNativeJNI.SCRTAxisCubeEntity_getKind(nativeHandle, this);
  }

  @Override
  public void debugRender() {
    IxveVio3DNativeJNI.SCRTAxisCubeEntity_debugRender(nativeHandle, this);
  }

  public SCRTAxisCubeDescriptor getDescriptor() {
    // The descriptor wrapper is created non-owning, so changes made through it go to the entity's
    // own native descriptor.
    return new SCRTAxisCubeDescriptor(IxveVio3DNativeJNI.SCRTAxisCubeEntity_getDescriptor(nativeHandle, this), false);
  }

  public SCRTAxisPlaneEntity getPlaneXYEntity() {
    long cPtr = IxveVio3DNativeJNI.SCRTAxisCubeEntity_getPlaneXYEntity(nativeHandle, this);
    // Zero means the plane entity is absent and yields null; otherwise the wrapper does not own
    // the plane.
    return (cPtr == 0) ? null : new SCRTAxisPlaneEntity(cPtr, false);
  }

  public SCRTAxisPlaneEntity getPlaneXZEntity() {
    long cPtr = IxveVio3DNativeJNI.SCRTAxisCubeEntity_getPlaneXZEntity(nativeHandle, this);
    return (cPtr == 0) ? null : new SCRTAxisPlaneEntity(cPtr, false);
  }

  public SCRTAxisPlaneEntity getPlaneZYEntity() {
    long cPtr = IxveVio3DNativeJNI.SCRTAxisCubeEntity_getPlaneZYEntity(nativeHandle, this);
    return (cPtr == 0) ? null : new SCRTAxisPlaneEntity(cPtr, false);
  }

  public float getSizeX() {
    return IxveVio3DNativeJNI.SCRTAxisCubeEntity_getSizeX(nativeHandle, this);
  }

  public float getSizeY() {
    return IxveVio3DNativeJNI.SCRTAxisCubeEntity_getSizeY(nativeHandle, this);
  }

  public float getSizeZ() {
    return IxveVio3DNativeJNI.SCRTAxisCubeEntity_getSizeZ(nativeHandle, this);
  }

  /**
   * eWall is a raw integer wall selector passed straight to native code.
   */
  public boolean isWallVisible(int eWall) {
    return IxveVio3DNativeJNI.SCRTAxisCubeEntity_isWallVisible(nativeHandle, this, eWall);
  }

  @Override
  public void onEngineRestart() {
    IxveVio3DNativeJNI.SCRTAxisCubeEntity_onEngineRestart(nativeHandle, this);
  }

  @Override
  public void render() {
    IxveVio3DNativeJNI.SCRTAxisCubeEntity_render(nativeHandle, this);
  }

  @Override
  public void renderRaw() {
    IxveVio3DNativeJNI.SCRTAxisCubeEntity_renderRaw(nativeHandle, this);
  }

  public void setManualWallsVisibilityEnabled(boolean bEnabled) {
    IxveVio3DNativeJNI.SCRTAxisCubeEntity_setManualWallsVisibilityEnabled(nativeHandle, this, bEnabled);
  }

  /**
   * Per-wall visibility set through eWall, alongside the setManualWallsVisibilityEnabled switch.
   */
  public void setWallVisible(int eWall, boolean bVisible) {
    IxveVio3DNativeJNI.SCRTAxisCubeEntity_setWallVisible(nativeHandle, this, eWall, bVisible);
  }

  @Override
  public void update(float dts) {
    // dts is forwarded unchanged as the frame time step.
    IxveVio3DNativeJNI.SCRTAxisCubeEntity_update(nativeHandle, this, dts);
  }

  public void updateTransforms() {
    IxveVio3DNativeJNI.SCRTAxisCubeEntity_updateTransforms(nativeHandle, this);
  }

  @Override
  public void updateVisibility(TSRCamera regCamera, long dwFlags) {
    // A null camera is passed as pointer 0 together with the null object.
    IxveVio3DNativeJNI.SCRTAxisCubeEntity_updateVisibility(nativeHandle, this, TSRCamera.getCPtr(regCamera), regCamera, dwFlags);
  }

  public TSRVector3 transformCoordinateToWorld(TSRVector3 vLocalCoordinate) {
    // The result wrapper owns its native vector (true), so each call allocates one that is freed
    // when the wrapper is deleted or finalized.
    return new TSRVector3(IxveVio3DNativeJNI.SCRTAxisCubeEntity_transformCoordinateToWorld(nativeHandle, this, TSRVector3.getCPtr(vLocalCoordinate), vLocalCoordinate), true);
  }

}
