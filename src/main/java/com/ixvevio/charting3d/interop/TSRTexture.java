/*
 * Wraps a texture handle and forwards loading, creation from pixel data, size and format queries,
 * pixel reads and copying to IxveVio3DNativeJNI. Both constructors that create a texture take
 * ownership of the new handle. Wrappers made with the two-argument constructor and ownership
 * false, such as those the texture manager returns, never free their handle. After delete the
 * handle is zero, and later calls pass 0.
 */
package com.ixvevio.charting3d.interop;

import java.nio.ByteBuffer;

public class TSRTexture {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public TSRTexture(long cPtr, boolean cMemoryOwn) {
    this.swigCMemOwn = cMemoryOwn;
    this.swigCPtr = cPtr;
  }

  public static long getCPtr(TSRTexture obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @Override
  public void finalize() {
    delete();
  }

  /**
   * Synchronized, and ownership is cleared before the free call, so repeated or concurrent calls
   * free the handle at most once.
   */
  public synchronized void delete() {
    if(swigCPtr != 0) {
      if(swigCMemOwn) {
        swigCMemOwn = false;
        IxveVio3DNativeJNI.delete_TSRTexture(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public TSRTexture(String strFileName) {
    this(IxveVio3DNativeJNI.new_TSRTexture__SWIG_1(strFileName), true);
  }

  public TSRTexture() {
    this(IxveVio3DNativeJNI.new_TSRTexture__SWIG_0(), true);
  }

  public boolean isLoaded() {
    return IxveVio3DNativeJNI.TSRTexture_isLoaded(swigCPtr, this);
  }

  public void create(String strFileName) {
    IxveVio3DNativeJNI.TSRTexture_create__SWIG_0(swigCPtr, this, strFileName);
  }

  /**
   * width, height, depth and the format code are forwarded alongside the ByteBuffer, which is
   * passed as given; generateMips is forwarded as a flag.
   */
  public void create(int width, int height, int depth, int format, ByteBuffer buffer, boolean generateMips) {
    IxveVio3DNativeJNI.TSRTexture_create__SWIG_1(swigCPtr, this, width, height, depth, format, buffer, generateMips);
  }

  public void fillPixelData(int width, int height, int channels, long stride) {
    IxveVio3DNativeJNI.TSRTexture_fillPixelData(swigCPtr, this, width, height, channels, stride);
  }

  public SWIGTYPE_p_TSRTextureInfo getInfo() {
    // The info wrapper is created with ownership false, so it never frees the handle it holds.
    return new SWIGTYPE_p_TSRTextureInfo(IxveVio3DNativeJNI.TSRTexture_getInfo(swigCPtr, this), false);
  }

  public int getFormat() {
    return IxveVio3DNativeJNI.TSRTexture_getFormat(swigCPtr, this);
  }

  public long getWidth() {
    return IxveVio3DNativeJNI.TSRTexture_getWidth(swigCPtr, this);
  }

  public long getHeight() {
    return IxveVio3DNativeJNI.TSRTexture_getHeight(swigCPtr, this);
  }

  public void copyToTexture(TSRTexture dest) {
    IxveVio3DNativeJNI.TSRTexture_copyToTexture(swigCPtr, this, TSRTexture.getCPtr(dest), dest);
  }

  /**
   * ppData is forwarded as a plain long value and is not wrapped in any object.
   */
  public void readPixels(int x, int y, int width, int height, int stride, long ppData) {
    IxveVio3DNativeJNI.TSRTexture_readPixels(swigCPtr, this, x, y, width, height, stride, ppData);
  }

  public void setSamplerState(TSRSamplerState pState) {
    IxveVio3DNativeJNI.TSRTexture_setSamplerState(swigCPtr, this, TSRSamplerState.getCPtr(pState), pState);
  }

}
