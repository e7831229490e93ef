/*
 * Wraps a native text style, exposing alignment, font name, colour, DPI scaling and size as fields
 * read and written through IxveVio3DNativeJNI on each call. It extends TSRExposedObject, which
 * receives the upcast address, while this class keeps its own address for field access. delete
 * releases this class's native object before running the base delete.
 */
package com.ixvevio.charting3d.interop;

public class SCRTTextStyle extends TSRExposedObject {
  private transient long nativePointer;

  public SCRTTextStyle(long cPtr, boolean cMemoryOwn) {
    super(IxveVio3DNativeJNI.SCRTTextStyle_SWIGUpcast(cPtr), cMemoryOwn);
    nativePointer = cPtr;
  }

  public static long getCPtr(SCRTTextStyle obj) {
    return (obj == null) ? 0 : obj.nativePointer;
  }

  @Override
  public synchronized void delete() {
    if (nativePointer != 0) {
      if (swigCMemOwn) {
        // Cleared before the native delete so the inherited flag is already false when
        // super.delete runs.
        swigCMemOwn = false;
        IxveVio3DNativeJNI.delete_SCRTTextStyle(nativePointer);
      }
      nativePointer = 0;
    }
    super.delete();
  }

  @Override
  public void finalize() {
    delete();
  }

  public static void forceLink() {
    IxveVio3DNativeJNI.SCRTTextStyle_forceLink();
  }

  public int getM_alignement() {
    return IxveVio3DNativeJNI.SCRTTextStyle_m_alignement_get(nativePointer, this);
  }

  public void setM_alignement(int value) {
    IxveVio3DNativeJNI.SCRTTextStyle_m_alignement_set(nativePointer, this, value);
  }

  public String getM_strFont() {
    return IxveVio3DNativeJNI.SCRTTextStyle_m_strFont_get(nativePointer, this);
  }

  public void setM_strFont(String value) {
    IxveVio3DNativeJNI.SCRTTextStyle_m_strFont_set(nativePointer, this, value);
  }

  public int getM_uiARGBColor() {
    // The value crosses as a signed Java int, so a native value with its top bit set, such as
    // 0xFF000000, comes back as -16777216.
    return IxveVio3DNativeJNI.SCRTTextStyle_m_uiARGBColor_get(nativePointer, this);
  }

  public void setM_uiARGBColor(int value) {
    IxveVio3DNativeJNI.SCRTTextStyle_m_uiARGBColor_set(nativePointer, this, value);
  }

  public float getM_fDpiScaling() {
    return IxveVio3DNativeJNI.SCRTTextStyle_m_fDpiScaling_get(nativePointer, this);
  }

  public void setM_fDpiScaling(float value) {
    IxveVio3DNativeJNI.SCRTTextStyle_m_fDpiScaling_set(nativePointer, this, value);
  }

  public float getM_fSize() {
    return IxveVio3DNativeJNI.SCRTTextStyle_m_fSize_get(nativePointer, this);
  }

  public void setM_fSize(float value) {
    IxveVio3DNativeJNI.SCRTTextStyle_m_fSize_set(nativePointer, this, value);
  }

  public static String getObjectTypeName() {
    return IxveVio3DNativeJNI.SCRTTextStyle_getObjectTypeName();
  }

  @Override
  public SWIGTYPE_p_TSRObjectType getObjectType() {
    // There is no getClass branch here, unlike SCRTSceneEntity, so this always takes the single
    // native entry; zero yields null.
    long cPtr = IxveVio3DNativeJNI.SCRTTextStyle_getObjectType(nativePointer, this);
    return (cPtr == 0) ? null : new SWIGTYPE_p_TSRObjectType(cPtr, false);
  }

  public static SWIGTYPE_p_TSRObjectType staticClass() {
    long cPtr = IxveVio3DNativeJNI.SCRTTextStyle_staticClass();
    return (cPtr == 0) ? null : new SWIGTYPE_p_TSRObjectType(cPtr, false);
  }

  public SCRTTextStyle() {
    // Allocates a native text style owned by this wrapper.
    this(IxveVio3DNativeJNI.new_SCRTTextStyle(), true);
  }

}
