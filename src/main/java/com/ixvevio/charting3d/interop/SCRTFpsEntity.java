/*
 * Scene entity wrapper for a native frames-per-second display configured by font name, font size
 * and text color. It upcasts its pointer for the base class and frees the native object in delete
 * only when owned, then runs the base delete. It also forwards the engine restart hook and render
 * to native code.
 */
package com.ixvevio.charting3d.interop;

public class SCRTFpsEntity extends SCRTSceneEntity {
  private transient long nativePtr;

  public SCRTFpsEntity() {
    this(IxveVio3DNativeJNI.new_SCRTFpsEntity(), true);
  }

  public SCRTFpsEntity(long cPtr, boolean cMemoryOwn) {
    // The base class needs the upcast address, so it is converted before super runs, and cPtr is
    // stored after.
    super(IxveVio3DNativeJNI.SCRTFpsEntity_SWIGUpcast(cPtr), cMemoryOwn);
    nativePtr = cPtr;
  }

  public static long getCPtr(SCRTFpsEntity obj) {
    return (obj == null) ? 0 : obj.nativePtr;
  }

  @Override
  public synchronized void delete() {
    if (nativePtr != 0) {
      // The ownership flag is cleared before freeing, so a later finalize call skips the native
      // delete.
      if (swigCMemOwn) {
        swigCMemOwn = false;
        IxveVio3DNativeJNI.delete_SCRTFpsEntity(nativePtr);
      }
      nativePtr = 0;
    }
    super.delete();
  }

  @Override
  public void finalize() {
    delete();
  }

  public String getFontName() {
    return IxveVio3DNativeJNI.SCRTFpsEntity_getFontName(nativePtr, this);
  }

  public int getFontSize() {
    return IxveVio3DNativeJNI.SCRTFpsEntity_getFontSize(nativePtr, this);
  }

  @Override
  public int getKind() {
    return IxveVio3DNativeJNI.SCRTFpsEntity_getKind(nativePtr, this);
  }

  public TSRColor3 getTextColor() {
    // Unlike the non-owning mesh getters, the returned color is wrapped with ownership true, so
    // the new wrapper is responsible for the native color it receives.
    return new TSRColor3(IxveVio3DNativeJNI.SCRTFpsEntity_getTextColor(nativePtr, this), true);
  }

  @Override
  public void onEngineRestart() {
    IxveVio3DNativeJNI.SCRTFpsEntity_onEngineRestart(nativePtr, this);
  }

  @Override
  public void render() {
    IxveVio3DNativeJNI.SCRTFpsEntity_render(nativePtr, this);
  }

  public void setFontName(String fontName) {
    IxveVio3DNativeJNI.SCRTFpsEntity_setFontName(nativePtr, this, fontName);
  }

  /**
   * The setter takes a long while getFontSize returns an int.
   */
  public void setFontSize(long size) {
    IxveVio3DNativeJNI.SCRTFpsEntity_setFontSize(nativePtr, this, size);
  }

  public void setTextColor(float r, float g, float b) {
    // The component overload and the TSRColor3 overload reach different native entry points.
    IxveVio3DNativeJNI.SCRTFpsEntity_setTextColor__SWIG_1(nativePtr, this, r, g, b);
  }

  public void setTextColor(TSRColor3 value) {
    IxveVio3DNativeJNI.SCRTFpsEntity_setTextColor__SWIG_0(nativePtr, this, TSRColor3.getCPtr(value), value);
  }

}
