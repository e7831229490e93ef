/*
 * Java handle for a native rasterizer descriptor whose fields are read and written one at a time
 * through IxveVio3DNativeJNI; no value is cached in Java, so every getter reads the native object
 * at call time. Fields named ...Enable and FrontIsCounterClockwise travel as byte, the mode fields
 * and DepthBias as int, and the rest as float, exactly as the native accessors declare them. The
 * no-argument constructor creates and owns a native descriptor, which TSRRasterizerState.create
 * and its descriptor constructor take by address.
 */
package com.ixvevio.charting3d.interop;

public class TSRRasterizerDescriptor {
  /**
   * Native address; 0 after delete, and every accessor below passes it on as is.
   */
  private transient long nativePtr;
  public transient boolean swigCMemOwn;
  
  public TSRRasterizerDescriptor(long nativePtr, boolean cMemoryOwn) {
    this.swigCMemOwn = cMemoryOwn;
    this.nativePtr = nativePtr;
  }
  
  public static long getCPtr(TSRRasterizerDescriptor obj) {
    return (obj == null) ? 0 : obj.nativePtr;
  }
  
  /**
   * Clears ownership before the native free and zeroes the address after, so repeated calls do
   * nothing.
   */
  public synchronized void delete() {
    if (nativePtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        IxveVio3DNativeJNI.delete_TSRRasterizerDescriptor(nativePtr);
      }
      nativePtr = 0;
    }
  }
  
  @SuppressWarnings("deprecation")
  public void finalize() {
    delete();
  }
  
  /**
   * Java's byte is signed, so a stored bit pattern above 0x7F reads back as a negative number.
   */
  public byte getAntialiasedLineEnable() {
    return IxveVio3DNativeJNI.TSRRasterizerDescriptor_AntialiasedLineEnable_get(nativePtr, this);
  }
  
  /**
   * Returned as a raw int; nothing here maps it to a named constant or checks its range.
   */
  public int getCullMode() {
    return IxveVio3DNativeJNI.TSRRasterizerDescriptor_CullMode_get(nativePtr, this);
  }
  
  public int getDepthBias() {
    return IxveVio3DNativeJNI.TSRRasterizerDescriptor_DepthBias_get(nativePtr, this);
  }
  
  public float getDepthBiasClamp() {
    return IxveVio3DNativeJNI.TSRRasterizerDescriptor_DepthBiasClamp_get(nativePtr, this);
  }
  
  public byte getDepthClipEnable() {
    return IxveVio3DNativeJNI.TSRRasterizerDescriptor_DepthClipEnable_get(nativePtr, this);
  }
  
  public int getFillMode() {
    return IxveVio3DNativeJNI.TSRRasterizerDescriptor_FillMode_get(nativePtr, this);
  }
  
  public byte getFrontIsCounterClockwise() {
    return IxveVio3DNativeJNI.TSRRasterizerDescriptor_FrontIsCounterClockwise_get(nativePtr, this);
  }
  
  public float getLineWidth() {
    return IxveVio3DNativeJNI.TSRRasterizerDescriptor_LineWidth_get(nativePtr, this);
  }
  
  public byte getMultisampleEnable() {
    return IxveVio3DNativeJNI.TSRRasterizerDescriptor_MultisampleEnable_get(nativePtr, this);
  }
  
  public float getPointSize() {
    return IxveVio3DNativeJNI.TSRRasterizerDescriptor_PointSize_get(nativePtr, this);
  }
  
  public byte getScissorEnable() {
    return IxveVio3DNativeJNI.TSRRasterizerDescriptor_ScissorEnable_get(nativePtr, this);
  }
  
  public float getSlopeScaledDepthBias() {
    return IxveVio3DNativeJNI.TSRRasterizerDescriptor_SlopeScaledDepthBias_get(nativePtr, this);
  }
  
  /**
   * The byte is handed over unchanged, with no range or value check on the Java side; the same
   * holds for every setter below.
   */
  public void setAntialiasedLineEnable(byte value) {
    IxveVio3DNativeJNI.TSRRasterizerDescriptor_AntialiasedLineEnable_set(nativePtr, this, value);
  }
  
  public void setCullMode(int value) {
    IxveVio3DNativeJNI.TSRRasterizerDescriptor_CullMode_set(nativePtr, this, value);
  }
  
  public void setDepthBias(int value) {
    IxveVio3DNativeJNI.TSRRasterizerDescriptor_DepthBias_set(nativePtr, this, value);
  }
  
  public void setDepthBiasClamp(float value) {
    IxveVio3DNativeJNI.TSRRasterizerDescriptor_DepthBiasClamp_set(nativePtr, this, value);
  }
  
  public void setDepthClipEnable(byte value) {
    IxveVio3DNativeJNI.TSRRasterizerDescriptor_DepthClipEnable_set(nativePtr, this, value);
  }
  
  public void setFillMode(int value) {
    IxveVio3DNativeJNI.TSRRasterizerDescriptor_FillMode_set(nativePtr, this, value);
  }
  
  public void setFrontIsCounterClockwise(byte value) {
    IxveVio3DNativeJNI.TSRRasterizerDescriptor_FrontIsCounterClockwise_set(nativePtr, this, value);
  }
  
  public void setLineWidth(float value) {
    IxveVio3DNativeJNI.TSRRasterizerDescriptor_LineWidth_set(nativePtr, this, value);
  }
  
  public void setMultisampleEnable(byte value) {
    IxveVio3DNativeJNI.TSRRasterizerDescriptor_MultisampleEnable_set(nativePtr, this, value);
  }
  
  public void setPointSize(float value) {
    IxveVio3DNativeJNI.TSRRasterizerDescriptor_PointSize_set(nativePtr, this, value);
  }
  
  public void setScissorEnable(byte value) {
    IxveVio3DNativeJNI.TSRRasterizerDescriptor_ScissorEnable_set(nativePtr, this, value);
  }
  
  public void setSlopeScaledDepthBias(float value) {
    IxveVio3DNativeJNI.TSRRasterizerDescriptor_SlopeScaledDepthBias_set(nativePtr, this, value);
  }
  
  /**
   * Creates a native descriptor and owns it, so delete or finalize frees it once.
   */
  public TSRRasterizerDescriptor() {
    this(IxveVio3DNativeJNI.new_TSRRasterizerDescriptor(), true);
  }
}
