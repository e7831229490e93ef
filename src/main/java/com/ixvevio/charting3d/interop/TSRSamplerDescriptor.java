/*
 * Wraps a native sampler descriptor so Java code can read and write its filtering, addressing,
 * border colour, compare, anisotropy and level-of-detail fields. Each instance holds a raw native
 * address in nativePointer plus an ownership flag. Every getter and setter forwards that address
 * to a matching static in IxveVio3DNativeJNI, so no field values are kept on the Java side. A
 * wrapper built with the no-argument constructor owns the native object and frees it once, through
 * delete or finalize. A wrapper built from an existing pointer has whatever ownership the caller
 * passes.
 */
package com.ixvevio.charting3d.interop;

public class TSRSamplerDescriptor {
  /**
   * Zero means no native object. It starts as whatever the constructor received and delete resets
   * it to 0, after which every accessor passes 0 to the native side.
   */
  private transient long nativePointer;
  /**
   * True when this wrapper must free the native object. delete clears it before freeing, so a
   * second call cannot free again.
   */
  public transient boolean swigCMemOwn;

  public TSRSamplerDescriptor(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    nativePointer = cPtr;
  }

  /**
   * Lets other wrappers pass this descriptor to native calls. A null argument maps to address 0,
   * as in TSRSamplerState(desc) with desc null.
   */
  public static long getCPtr(TSRSamplerDescriptor obj) {
    return (obj == null) ? 0 : obj.nativePointer;
  }

  /**
   * Synchronized so that an explicit call racing the finalizer frees at most once. A pointer that
   * is not owned is only cleared, never freed.
   */
  public synchronized void delete() {
    if (nativePointer != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        IxveVio3DNativeJNI.delete_TSRSamplerDescriptor(nativePointer);
      }
      nativePointer = 0;
    }
  }

  @Override
  public void finalize() {
    delete();
  }

  public void setM_MinFilter(int value) {
    // The wrapper itself is passed alongside the address, so it stays reachable, and cannot be
    // finalized, while the native call runs.
    IxveVio3DNativeJNI.TSRSamplerDescriptor_m_MinFilter_set(nativePointer, this, value);
  }

  public int getM_MinFilter() {
    return IxveVio3DNativeJNI.TSRSamplerDescriptor_m_MinFilter_get(nativePointer, this);
  }

  public void setM_MagFilter(int value) {
    IxveVio3DNativeJNI.TSRSamplerDescriptor_m_MagFilter_set(nativePointer, this, value);
  }

  public int getM_MagFilter() {
    return IxveVio3DNativeJNI.TSRSamplerDescriptor_m_MagFilter_get(nativePointer, this);
  }

  public void setM_MipFilter(int value) {
    IxveVio3DNativeJNI.TSRSamplerDescriptor_m_MipFilter_set(nativePointer, this, value);
  }

  public int getM_MipFilter() {
    return IxveVio3DNativeJNI.TSRSamplerDescriptor_m_MipFilter_get(nativePointer, this);
  }

  public void setM_AddressModeU(int value) {
    IxveVio3DNativeJNI.TSRSamplerDescriptor_m_AddressModeU_set(nativePointer, this, value);
  }

  public int getM_AddressModeU() {
    return IxveVio3DNativeJNI.TSRSamplerDescriptor_m_AddressModeU_get(nativePointer, this);
  }

  public void setM_AddressModeV(int value) {
    IxveVio3DNativeJNI.TSRSamplerDescriptor_m_AddressModeV_set(nativePointer, this, value);
  }

  public int getM_AddressModeV() {
    return IxveVio3DNativeJNI.TSRSamplerDescriptor_m_AddressModeV_get(nativePointer, this);
  }

  public void setM_AddressModeW(int value) {
    IxveVio3DNativeJNI.TSRSamplerDescriptor_m_AddressModeW_set(nativePointer, this, value);
  }

  public int getM_AddressModeW() {
    return IxveVio3DNativeJNI.TSRSamplerDescriptor_m_AddressModeW_get(nativePointer, this);
  }

  public void setM_BorderColor(TSRColor4 value) {
    // A null colour is sent as address 0 through TSRColor4.getCPtr.
    IxveVio3DNativeJNI.TSRSamplerDescriptor_m_BorderColor_set(nativePointer, this, TSRColor4.getCPtr(value), value);
  }

  public TSRColor4 getM_BorderColor() {
    long cPtr = IxveVio3DNativeJNI.TSRSamplerDescriptor_m_BorderColor_get(nativePointer, this);
    // The returned wrapper is built with ownership false, so the caller is not given ownership of
    // the native colour. A 0 address becomes null.
    return (cPtr == 0) ? null : new TSRColor4(cPtr, false);
  }

  public void setM_CompareFunc(int value) {
    IxveVio3DNativeJNI.TSRSamplerDescriptor_m_CompareFunc_set(nativePointer, this, value);
  }

  public int getM_CompareFunc() {
    return IxveVio3DNativeJNI.TSRSamplerDescriptor_m_CompareFunc_get(nativePointer, this);
  }

  public void setM_uiMaxAnisotropy(int value) {
    IxveVio3DNativeJNI.TSRSamplerDescriptor_m_uiMaxAnisotropy_set(nativePointer, this, value);
  }

  public int getM_uiMaxAnisotropy() {
    return IxveVio3DNativeJNI.TSRSamplerDescriptor_m_uiMaxAnisotropy_get(nativePointer, this);
  }

  public void setM_fMipMapLodBias(float value) {
    IxveVio3DNativeJNI.TSRSamplerDescriptor_m_fMipMapLodBias_set(nativePointer, this, value);
  }

  public float getM_fMipMapLodBias() {
    return IxveVio3DNativeJNI.TSRSamplerDescriptor_m_fMipMapLodBias_get(nativePointer, this);
  }

  public void setM_fMinLod(float value) {
    IxveVio3DNativeJNI.TSRSamplerDescriptor_m_fMinLod_set(nativePointer, this, value);
  }

  public float getM_fMinLod() {
    return IxveVio3DNativeJNI.TSRSamplerDescriptor_m_fMinLod_get(nativePointer, this);
  }

  public void setM_fMaxLod(float value) {
    IxveVio3DNativeJNI.TSRSamplerDescriptor_m_fMaxLod_set(nativePointer, this, value);
  }

  public float getM_fMaxLod() {
    return IxveVio3DNativeJNI.TSRSamplerDescriptor_m_fMaxLod_get(nativePointer, this);
  }

  public TSRSamplerDescriptor() {
    // Allocates a fresh native descriptor and takes ownership, so delete or finalize will release
    // it.
    this(IxveVio3DNativeJNI.new_TSRSamplerDescriptor(), true);
  }

}
