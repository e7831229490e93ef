/*
 * Wraps a native directional light that holds a TSRColor4 color and a TSRVector4 direction. The
 * getters return non-owning handles on the pointers the native getters return, so deleting them
 * never frees the light's data. The setters pass the given handle's raw pointer.
 */
package com.ixvevio.charting3d.interop;

public class TSRDirectionalLight {
  private transient long nativePtr;
  public transient boolean swigCMemOwn;
  /**
   * Adopts the pointer; memoryOwned says whether delete frees it.
   */
  public TSRDirectionalLight(long nativePtr, boolean memoryOwned) {
    swigCMemOwn = memoryOwned;
    this.nativePtr = nativePtr;
  }

  public static long getCPtr(TSRDirectionalLight obj) {
    return (obj == null) ? 0 : obj.nativePtr;
  }

   public TSRDirectionalLight() {
    this(IxveVio3DNativeJNI.new_TSRDirectionalLight(), true);
  }

   public synchronized void delete() {
    if (nativePtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        IxveVio3DNativeJNI.delete_TSRDirectionalLight(nativePtr);
      }
      nativePtr = 0;
    }
  }

   /**
    * Gives a non-owning TSRColor4 handle, or null when the native side returns 0.
    */
   public TSRColor4 getM_Color() {
    long cPtr = IxveVio3DNativeJNI.TSRDirectionalLight_m_Color_get(nativePtr, this);
    return (cPtr == 0) ? null : new TSRColor4(cPtr, false);
  }

   /**
    * Same pattern as the color getter, returning a TSRVector4 handle.
    */
   public TSRVector4 getM_Direction() {
    long cPtr = IxveVio3DNativeJNI.TSRDirectionalLight_m_Direction_get(nativePtr, this);
    return (cPtr == 0) ? null : new TSRVector4(cPtr, false);
  }

   /**
    * Sends the color's pointer, or 0 for null; how the value is stored is up to the native setter.
    */
   public void setM_Color(TSRColor4 value) {
    IxveVio3DNativeJNI.TSRDirectionalLight_m_Color_set(nativePtr, this, TSRColor4.getCPtr(value), value);
  }

   public void setM_Direction(TSRVector4 value) {
    IxveVio3DNativeJNI.TSRDirectionalLight_m_Direction_set(nativePtr, this, TSRVector4.getCPtr(value), value);
  }

   /**
    * Collection runs delete, which frees the light only if this handle owns it.
    */
   @Override
  public void finalize() {
    delete();
  }
}
