/*
 * Wraps a native axis-cube descriptor behind a Java object that holds its pointer, and forwards
 * every field read and write to IxveVio3DNativeJNI. The descriptor holds three per-axis
 * descriptors, a cube visibility flag and four integer mode fields. Each accessor passes both the
 * raw pointer and this wrapper to the native call. The constructors and delete manage whether the
 * wrapper owns the native memory.
 */
package com.ixvevio.charting3d.interop;

public class SCRTAxisCubeDescriptor extends TSRExposedObject {
  /**
   * Raw native pointer for this exact type, kept apart from the base wrapper's pointer; it is set
   * to zero by delete and is not serialized.
   */
  private transient long nativeHandle;

  public SCRTAxisCubeDescriptor(long cPtr, boolean cMemoryOwn) {
    // The base wrapper receives the pointer after the native upcast to its own type, while this
    // class keeps the unconverted pointer for its own native calls.
    super(IxveVio3DNativeJNI.SCRTAxisCubeDescriptor_SWIGUpcast(cPtr), cMemoryOwn);
    nativeHandle = cPtr;
  }

  public static long getCPtr(SCRTAxisCubeDescriptor obj) {
    // A null wrapper maps to pointer 0, so the setters can pass a null descriptor through to
    // native code.
    return (obj == null) ? 0 : obj.nativeHandle;
  }

  @Override
  public void finalize() {
    // Finalization releases the native object only if this wrapper still owns it; because delete
    // zeroes the handle, a later explicit delete does nothing more.
    delete();
  }

  @Override
  public synchronized void delete() {
    // The ownership flag is cleared before the native delete, so a second call cannot free the
    // same memory twice. The handle is zeroed whether or not it was owned, and the base delete
    // then clears its own pointer.
    if (nativeHandle != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        IxveVio3DNativeJNI.delete_SCRTAxisCubeDescriptor(nativeHandle);
      }
      nativeHandle = 0;
    }
    super.delete();
  }

  public static void forceLink() {
    IxveVio3DNativeJNI.SCRTAxisCubeDescriptor_forceLink();
  }

  public static String getObjectTypeName() {
    return IxveVio3DNativeJNI.SCRTAxisCubeDescriptor_getObjectTypeName();
  }

  public static SWIGTYPE_p_TSRObjectType staticClass() {
    long cPtr = IxveVio3DNativeJNI.SCRTAxisCubeDescriptor_staticClass();
    // A zero pointer becomes null; otherwise the returned type wrapper does not own the native
    // value.
    return (cPtr == 0) ? null : new SWIGTYPE_p_TSRObjectType(cPtr, false);
  }

  public SCRTAxisCubeDescriptor() {
    // The native object is allocated here and owned by this wrapper (true), so delete or
    // finalization frees it.
    this(IxveVio3DNativeJNI.new_SCRTAxisCubeDescriptor(), true);
  }

  public SCRTAxisDescriptor getM_xAxisDesc() {
    long cPtr = IxveVio3DNativeJNI.SCRTAxisCubeDescriptor_m_xAxisDesc_get(nativeHandle, this);
    // The returned axis descriptor is non-owning, so deleting that wrapper frees nothing; a zero
    // pointer yields null.
    return (cPtr == 0) ? null : new SCRTAxisDescriptor(cPtr, false);
  }

  public void setM_xAxisDesc(SCRTAxisDescriptor value) {
    // The new value goes in both as a pointer (0 when value is null) and as the Java object
    // itself.
    IxveVio3DNativeJNI.SCRTAxisCubeDescriptor_m_xAxisDesc_set(nativeHandle, this, SCRTAxisDescriptor.getCPtr(value), value);
  }

  public SCRTAxisDescriptor getM_yAxisDesc() {
    long cPtr = IxveVio3DNativeJNI.SCRTAxisCubeDescriptor_m_yAxisDesc_get(nativeHandle, this);
    return (cPtr == 0) ? null : new SCRTAxisDescriptor(cPtr, false);
  }

  public void setM_yAxisDesc(SCRTAxisDescriptor value) {
    IxveVio3DNativeJNI.SCRTAxisCubeDescriptor_m_yAxisDesc_set(nativeHandle, this, SCRTAxisDescriptor.getCPtr(value), value);
  }

  public SCRTAxisDescriptor getM_zAxisDesc() {
    long cPtr = IxveVio3DNativeJNI.SCRTAxisCubeDescriptor_m_zAxisDesc_get(nativeHandle, this);
    return (cPtr == 0) ? null : new SCRTAxisDescriptor(cPtr, false);
  }

  public void setM_zAxisDesc(SCRTAxisDescriptor value) {
    IxveVio3DNativeJNI.SCRTAxisCubeDescriptor_m_zAxisDesc_set(nativeHandle, this, SCRTAxisDescriptor.getCPtr(value), value);
  }

  public boolean getM_bIsAxisCubeVisible() {
    return IxveVio3DNativeJNI.SCRTAxisCubeDescriptor_m_bIsAxisCubeVisible_get(nativeHandle, this);
  }

  public void setM_bIsAxisCubeVisible(boolean value) {
    IxveVio3DNativeJNI.SCRTAxisCubeDescriptor_m_bIsAxisCubeVisible_set(nativeHandle, this, value);
  }

  /**
   * Mode fields are plain ints passed through unchecked; their allowed values are defined on the
   * native side.
   */
  public int getM_ePlaneVisibilityMode() {
    return IxveVio3DNativeJNI.SCRTAxisCubeDescriptor_m_ePlaneVisibilityMode_get(nativeHandle, this);
  }

  public void setM_ePlaneVisibilityMode(int value) {
    IxveVio3DNativeJNI.SCRTAxisCubeDescriptor_m_ePlaneVisibilityMode_set(nativeHandle, this, value);
  }

  public int getM_eXyPlaneDrawLabelsMode() {
    return IxveVio3DNativeJNI.SCRTAxisCubeDescriptor_m_eXyPlaneDrawLabelsMode_get(nativeHandle, this);
  }

  public void setM_eXyPlaneDrawLabelsMode(int value) {
    IxveVio3DNativeJNI.SCRTAxisCubeDescriptor_m_eXyPlaneDrawLabelsMode_set(nativeHandle, this, value);
  }

  public int getM_eZxPlaneDrawLabelsMode() {
    return IxveVio3DNativeJNI.SCRTAxisCubeDescriptor_m_eZxPlaneDrawLabelsMode_get(nativeHandle, this);
  }

  public void setM_eZxPlaneDrawLabelsMode(int value) {
    IxveVio3DNativeJNI.SCRTAxisCubeDescriptor_m_eZxPlaneDrawLabelsMode_set(nativeHandle, this, value);
  }

  public int getM_eZyPlaneDrawLabelsMode() {
    return IxveVio3DNativeJNI.SCRTAxisCubeDescriptor_m_eZyPlaneDrawLabelsMode_get(nativeHandle, this);
  }

  public void setM_eZyPlaneDrawLabelsMode(int value) {
    IxveVio3DNativeJNI.SCRTAxisCubeDescriptor_m_eZyPlaneDrawLabelsMode_set(nativeHandle, this, value);
  }

  @Override
  public SWIGTYPE_p_TSRObjectType getObjectType() {
    // Per-instance type lookup through this object's handle, unlike the static staticClass; zero
    // maps to null.
    long cPtr = IxveVio3DNativeJNI.SCRTAxisCubeDescriptor_getObjectType(nativeHandle, this);
    return (cPtr == 0) ? null : new SWIGTYPE_p_TSRObjectType(cPtr, false);
  }

}
