/*
 * Wraps one texture-layer handle whose width, height, bitmap pointer and file name are read and
 * written through IxveVio3DNativeJNI. The no-argument constructor owns the handle it creates, and
 * delete frees it once and then zeroes it.
 */
package com.ixvevio.charting3d.interop;

public class TSRTextureLayer {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public TSRTextureLayer(long cPtr, boolean cMemoryOwn) {
    this.swigCMemOwn = cMemoryOwn;
    this.swigCPtr = cPtr;
  }

  public static long getCPtr(TSRTextureLayer obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @Override
  public void finalize() {
    delete();
  }

  /**
   * Synchronized so direct and finalizer calls cannot free the same handle twice.
   */
  public synchronized void delete() {
    if(swigCPtr != 0) {
      if(swigCMemOwn) {
        swigCMemOwn = false;
        IxveVio3DNativeJNI.delete_TSRTextureLayer(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setM_uiWidth(int value) {
    IxveVio3DNativeJNI.TSRTextureLayer_m_uiWidth_set(swigCPtr, this, value);
  }

  public int getM_uiWidth() {
    return IxveVio3DNativeJNI.TSRTextureLayer_m_uiWidth_get(swigCPtr, this);
  }

  public void setM_uiHeight(int value) {
    IxveVio3DNativeJNI.TSRTextureLayer_m_uiHeight_set(swigCPtr, this, value);
  }

  public int getM_uiHeight() {
    return IxveVio3DNativeJNI.TSRTextureLayer_m_uiHeight_get(swigCPtr, this);
  }

  public void setM_pucBitmapData(SWIGTYPE_p_unsigned_char value) {
    // Only the pointer's handle is passed, not the wrapper object, and a null value becomes handle
    // 0 through getCPtr.
    IxveVio3DNativeJNI.TSRTextureLayer_m_pucBitmapData_set(swigCPtr, this, SWIGTYPE_p_unsigned_char.getCPtr(value));
  }

  public SWIGTYPE_p_unsigned_char getM_pucBitmapData() {
    // A zero handle maps to null; otherwise the bitmap wrapper is created with ownership false.
    long cPtr = IxveVio3DNativeJNI.TSRTextureLayer_m_pucBitmapData_get(swigCPtr, this);
    return (cPtr == 0) ? null : new SWIGTYPE_p_unsigned_char(cPtr, false);
  }

  public void setM_strFileName(String value) {
    IxveVio3DNativeJNI.TSRTextureLayer_m_strFileName_set(swigCPtr, this, value);
  }

  public String getM_strFileName() {
    return IxveVio3DNativeJNI.TSRTextureLayer_m_strFileName_get(swigCPtr, this);
  }

  public TSRTextureLayer() {
    this(IxveVio3DNativeJNI.new_TSRTextureLayer(), true);
  }

}
