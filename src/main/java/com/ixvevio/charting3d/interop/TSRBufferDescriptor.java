/*
 * Wrapper for a native buffer descriptor with six int fields: size, usage, bind flags, CPU-access
 * flags, misc flags and structure stride. Each field is read and written straight through
 * IxveVio3DNativeJNI, and nothing is cached on the Java side, so every getter reports the current
 * native value.
 */
package com.ixvevio.charting3d.interop;

public class TSRBufferDescriptor {
  private transient long nativePtr;
  public transient boolean swigCMemOwn;

  public TSRBufferDescriptor(long nativePtr, boolean cMPtrOwn) {
    swigCMemOwn = cMPtrOwn;
    this.nativePtr = nativePtr;
  }

  /**
   * Returns 0 for a null argument, so native methods receive an absent descriptor as address 0.
   */
  public static long getCPtr(TSRBufferDescriptor obj) {
    return (obj == null) ? 0 : obj.nativePtr;
  }

  @Override
  public void finalize() {
    delete();
  }

  /**
   * Synchronized so that two threads, or a thread and the finalizer, cannot both see the flag set
   * and free twice. Afterwards nativePtr is 0, whether or not the wrapper owned the memory.
   */
  public synchronized void delete() {
    if (nativePtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        IxveVio3DNativeJNI.delete_TSRBufferDescriptor(nativePtr);
      }
      nativePtr = 0;
    }
  }

  /**
   * Allocates a new native descriptor and takes ownership, so delete() or finalization frees it.
   */
  public TSRBufferDescriptor() {
    this(IxveVio3DNativeJNI.new_TSRBufferDescriptor(), true);
  }

  public void setM_uiSizeInBytes(int value) {
    IxveVio3DNativeJNI.TSRBufferDescriptor_m_uiSizeInBytes_set(nativePtr, this, value);
  }

  public int getM_uiSizeInBytes() {
    return IxveVio3DNativeJNI.TSRBufferDescriptor_m_uiSizeInBytes_get(nativePtr, this);
  }

  public void setM_Usage(int value) {
    IxveVio3DNativeJNI.TSRBufferDescriptor_m_Usage_set(nativePtr, this, value);
  }

  public int getM_Usage() {
    return IxveVio3DNativeJNI.TSRBufferDescriptor_m_Usage_get(nativePtr, this);
  }

  public void setM_uiBindFlags(int value) {
    IxveVio3DNativeJNI.TSRBufferDescriptor_m_uiBindFlags_set(nativePtr, this, value);
  }

  public int getM_uiBindFlags() {
    return IxveVio3DNativeJNI.TSRBufferDescriptor_m_uiBindFlags_get(nativePtr, this);
  }

  public void setM_uiCPUAccessFlags(int value) {
    IxveVio3DNativeJNI.TSRBufferDescriptor_m_uiCPUAccessFlags_set(nativePtr, this, value);
  }

  public int getM_uiCPUAccessFlags() {
    return IxveVio3DNativeJNI.TSRBufferDescriptor_m_uiCPUAccessFlags_get(nativePtr, this);
  }

  public void setM_uiMiscFlags(int value) {
    IxveVio3DNativeJNI.TSRBufferDescriptor_m_uiMiscFlags_set(nativePtr, this, value);
  }

  public int getM_uiMiscFlags() {
    return IxveVio3DNativeJNI.TSRBufferDescriptor_m_uiMiscFlags_get(nativePtr, this);
  }

  public void setM_uiStructureByteStride(int value) {
    IxveVio3DNativeJNI.TSRBufferDescriptor_m_uiStructureByteStride_set(nativePtr, this, value);
  }

  public int getM_uiStructureByteStride() {
    return IxveVio3DNativeJNI.TSRBufferDescriptor_m_uiStructureByteStride_get(nativePtr, this);
  }

}
