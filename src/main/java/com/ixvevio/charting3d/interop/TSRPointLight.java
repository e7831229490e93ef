/*
 * Java handle for a native point light whose color, position and radius members are read and
 * written through IxveVio3DNativeJNI. The getters return non-owning wrappers, or null when the
 * native side returns 0, and the setters pass the argument's address, 0 for null, with the wrapper
 * itself. The no-argument constructor creates and owns a new native object; delete and finalize
 * release it at most once.
 */
package com.ixvevio.charting3d.interop;

public class TSRPointLight {
  private transient long nativePtr;
  public transient boolean swigCMemOwn;
  
  public TSRPointLight(long nativePtr, boolean cMemoryOwn) {
    this.swigCMemOwn = cMemoryOwn;
    this.nativePtr = nativePtr;
  }
  
  public static long getCPtr(TSRPointLight obj) {
    return (obj == null) ? 0 : obj.nativePtr;
  }
  
  public synchronized void delete() {
    if (nativePtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        IxveVio3DNativeJNI.delete_TSRPointLight(nativePtr);
      }
      nativePtr = 0;
    }
  }
  
  @SuppressWarnings("deprecation")
  public void finalize() {
    delete();
  }
  
  /**
   * Wrapped with ownership false, so deleting the returned TSRColor4 frees nothing; the same holds
   * for the position and radius getters.
   */
  public TSRColor4 getM_Color() {
    long rPtr = IxveVio3DNativeJNI.TSRPointLight_m_Color_get(nativePtr, this);
    return (rPtr == 0) ? null : new TSRColor4(rPtr, false);
  }
  
  public TSRVector4 getM_Position() {
    long rPtr = IxveVio3DNativeJNI.TSRPointLight_m_Position_get(nativePtr, this);
    return (rPtr == 0) ? null : new TSRVector4(rPtr, false);
  }
  
  public TSRVector2 getM_Radius() {
    long rPtr = IxveVio3DNativeJNI.TSRPointLight_m_Radius_get(nativePtr, this);
    return (rPtr == 0) ? null : new TSRVector2(rPtr, false);
  }
  
  /**
   * Passes only the address and wrapper of rColor; its own ownership flag is left untouched, so it
   * still frees itself if it owns its memory.
   */
  public void setM_Color(TSRColor4 rColor) {
    IxveVio3DNativeJNI.TSRPointLight_m_Color_set(nativePtr, this, TSRColor4.getCPtr(rColor), rColor);
  }
  
  public void setM_Position(TSRVector4 rPosition) {
    IxveVio3DNativeJNI.TSRPointLight_m_Position_set(nativePtr, this, TSRVector4.getCPtr(rPosition), rPosition);
  }
  
  public void setM_Radius(TSRVector2 rRadius) {
    IxveVio3DNativeJNI.TSRPointLight_m_Radius_set(nativePtr, this, TSRVector2.getCPtr(rRadius), rRadius);
  }
  
  public TSRPointLight() {
    this(IxveVio3DNativeJNI.new_TSRPointLight(), true);
  }
}
