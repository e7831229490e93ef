/*
 * Wraps a native tick-style object so Java can read and write its stroke thickness, stroke color,
 * start and end values, and query its object type. Each accessor forwards the stored native
 * address and the Java object to a matching static call on the JNI bridge class. delete runs
 * either directly or from finalize, and it frees the native object only when the inherited
 * swigCMemOwn flag is set.
 */
package com.ixvevio.charting3d.interop;

public class SCRTTickStyle extends TSRExposedObject {
  /**
   * Address of the native object as this exact type. delete sets it to 0.
   */
  private transient long nativePtr;

  public SCRTTickStyle(long nativePtr, boolean ignore) {
	  // The superclass gets the address returned by the upcast call. This class keeps the
	  // unconverted address for its own native calls.
	  super(IxveVio3DNativeJNI.SCRTTickStyle_SWIGUpcast(nativePtr), ignore);
    this.nativePtr = nativePtr;
  }

  public static long getCPtr(SCRTTickStyle obj) {
    return (obj == null) ? 0 : obj.nativePtr;
  }

  public void finalize() {
    delete();
  }

  /**
   * swigCMemOwn is cleared before the native delete, and the address is zeroed afterwards. So a
   * second call, such as finalize after an explicit delete, does not free the object again.
   */
  public synchronized void delete() {
    if (nativePtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        IxveVio3DNativeJNI.delete_SCRTTickStyle(nativePtr);
      }
      nativePtr = 0;
    }
    super.delete();
  }

  public SCRTTickStyle() {
    this(IxveVio3DNativeJNI.new_SCRTTickStyle(), true);
  }

  public void setM_fStrokeThickness(float value) {
    IxveVio3DNativeJNI.SCRTTickStyle_m_fStrokeThickness_set(nativePtr, this, value);
  }

  public float getM_fStrokeThickness() {
    return IxveVio3DNativeJNI.SCRTTickStyle_m_fStrokeThickness_get(nativePtr, this);
  }

  public void setM_vStrokeColor(TSRVector4 value) {
    IxveVio3DNativeJNI.SCRTTickStyle_m_vStrokeColor_set(nativePtr, this, TSRVector4.getCPtr(value), value);
  }

  public TSRVector4 getM_vStrokeColor() {
    // A 0 from the native getter becomes null. Any other address is wrapped with the flag false,
    // while the no-arg constructor passes true along with a newly created native object.
    long cPtr = IxveVio3DNativeJNI.SCRTTickStyle_m_vStrokeColor_get(nativePtr, this);
    return (cPtr == 0) ? null : new TSRVector4(cPtr, false);
  }

  public void setM_fStart(float value) {
    IxveVio3DNativeJNI.SCRTTickStyle_m_fStart_set(nativePtr, this, value);
  }

  public float getM_fStart() {
    return IxveVio3DNativeJNI.SCRTTickStyle_m_fStart_get(nativePtr, this);
  }

  public void setM_fEnd(float value) {
    IxveVio3DNativeJNI.SCRTTickStyle_m_fEnd_set(nativePtr, this, value);
  }

  public float getM_fEnd() {
    return IxveVio3DNativeJNI.SCRTTickStyle_m_fEnd_get(nativePtr, this);
  }

  public static SWIGTYPE_p_TSRObjectType staticClass() {
    long cPtr = IxveVio3DNativeJNI.SCRTTickStyle_staticClass();
    return (cPtr == 0) ? null : new SWIGTYPE_p_TSRObjectType(cPtr, false);
  }

  public SWIGTYPE_p_TSRObjectType getObjectType() {
    long cPtr = IxveVio3DNativeJNI.SCRTTickStyle_getObjectType(nativePtr, this);
    return (cPtr == 0) ? null : new SWIGTYPE_p_TSRObjectType(cPtr, false);
  }

  public static void forceLink() {
    IxveVio3DNativeJNI.SCRTTickStyle_forceLink();
  }

  public static String getObjectTypeName() {
    return IxveVio3DNativeJNI.SCRTTickStyle_getObjectTypeName();
  }

}
