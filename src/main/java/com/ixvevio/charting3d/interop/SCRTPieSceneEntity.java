/*
 * Wraps a native pie scene entity whose geometry is made of sections. createSection adds one from
 * an angle range, inner and outer radius, a Y range, a Z start and a colour; clearSections removes
 * them; getSectionsCount reports how many there are. Rendering and mesh access stay on the native
 * side. Construction gives SCRTSceneEntity the upcast address and keeps the derived one here, and
 * delete frees the derived object when owned before calling super.delete.
 */
package com.ixvevio.charting3d.interop;

public class SCRTPieSceneEntity extends SCRTSceneEntity {
  /**
   * Derived native address; zero after delete.
   */
  private transient long nativePointer;

  public SCRTPieSceneEntity() {
    this(IxveVio3DNativeJNI.new_SCRTPieSceneEntity(), true);
  }

  public SCRTPieSceneEntity(long cMemoryAddress, boolean cMemoryOwn) {
    // The superclass receives the upcast base address, while this class keeps the derived one for
    // its own calls.
    super(IxveVio3DNativeJNI.SCRTPieSceneEntity_SWIGUpcast(cMemoryAddress), cMemoryOwn);
    nativePointer = cMemoryAddress;
  }

  public static void forceLink() {
    IxveVio3DNativeJNI.SCRTPieSceneEntity_forceLink();
  }

  public static long getCPtr(SCRTPieSceneEntity obj) {
    return (obj == null) ? 0 : obj.nativePointer;
  }

  public static java.lang.String getObjectTypeName() {
    return IxveVio3DNativeJNI.SCRTPieSceneEntity_getObjectTypeName();
  }

  /**
   * Non-owning wrapper around the native type descriptor, or null when the native side gives 0.
   */
  public static SWIGTYPE_p_TSRObjectType staticClass() {
    long cPointer = IxveVio3DNativeJNI.SCRTPieSceneEntity_staticClass();
    return (cPointer == 0) ? null : new SWIGTYPE_p_TSRObjectType(cPointer, false);
  }

  public void clearSections() {
    IxveVio3DNativeJNI.SCRTPieSceneEntity_clearSections(nativePointer, this);
  }

  /**
   * The colour is passed both as its address and as the wrapper, so it stays reachable during the
   * call.
   */
  public void createSection(float startAngle, float endAngle, float innerRadius, float outerRadius, float startY, float endY, float startZ, TSRColor4 color) {
    IxveVio3DNativeJNI.SCRTPieSceneEntity_createSection(nativePointer, this, startAngle, endAngle, innerRadius, outerRadius, startY, endY, startZ, TSRColor4.getCPtr(color), color);
  }

  @Override
  public synchronized void delete() {
    // Idempotent: the derived address is zeroed after the first call, so later calls only reach
    // super.delete.
    if (nativePointer != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        IxveVio3DNativeJNI.delete_SCRTPieSceneEntity(nativePointer);
      }

      nativePointer = 0;
    }
    super.delete();
  }

  @Override
  public void finalize() {
    delete();
  }

  @Override
  public SWIGTYPE_p_SCRTMesh getMesh() {
    long cPointer = IxveVio3DNativeJNI.SCRTPieSceneEntity_getMesh(nativePointer, this);
    return (cPointer == 0) ? null : new SWIGTYPE_p_SCRTMesh(cPointer, false);
  }

  @Override
  public SWIGTYPE_p_TSRObjectType getObjectType() {
    long cPointer = IxveVio3DNativeJNI.SCRTPieSceneEntity_getObjectType(nativePointer, this);
    return (cPointer == 0) ? null : new SWIGTYPE_p_TSRObjectType(cPointer, false);
  }

  public int getSectionsCount() {
    return IxveVio3DNativeJNI.SCRTPieSceneEntity_getSectionsCount(nativePointer, this);
  }

  @Override
  public void render() {
    IxveVio3DNativeJNI.SCRTPieSceneEntity_render(nativePointer, this);
  }

  @Override
  public void renderRaw() {
    IxveVio3DNativeJNI.SCRTPieSceneEntity_renderRaw(nativePointer, this);
  }

}
