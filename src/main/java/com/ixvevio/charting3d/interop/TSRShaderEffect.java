/*
 * Wraps a native shader effect. It can be created from a shader name with an optional type and
 * macro resolver, from a name, profile and macro array, or from a byte buffer. It can also be
 * created empty and filled later with load. Each constructor calls a different native overload and
 * owns the result, so delete or finalize frees it once. activate and refreshConstant then act on
 * that native effect.
 */
package com.ixvevio.charting3d.interop;

public class TSRShaderEffect {
  private transient long nativePointer;
  public transient boolean swigCMemOwn;

  public TSRShaderEffect(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    nativePointer = cPtr;
  }

  public static long getCPtr(TSRShaderEffect obj) {
    return (obj == null) ? 0 : obj.nativePointer;
  }

  public synchronized void delete() {
    if (nativePointer != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        IxveVio3DNativeJNI.delete_TSRShaderEffect(nativePointer);
      }
      nativePointer = 0;
    }
  }

  @Override
  public void finalize() {
    delete();
  }

  public TSRShaderEffect(String shaderName, String shaderProfile, SWIGTYPE_p_TSRShaderMacro pMacroArray) {
    // A null macro array, resolver or data buffer is sent as address 0 through getCPtr.
    this(IxveVio3DNativeJNI.new_TSRShaderEffect__SWIG_3(shaderName, shaderProfile, SWIGTYPE_p_TSRShaderMacro.getCPtr(pMacroArray)), true);
  }

  public TSRShaderEffect(String shaderName, long type, SWIGTYPE_p_TSRShaderMacroResolver pMacroResolver) {
    this(IxveVio3DNativeJNI.new_TSRShaderEffect__SWIG_0(shaderName, type, SWIGTYPE_p_TSRShaderMacroResolver.getCPtr(pMacroResolver)), true);
  }

  public TSRShaderEffect(String shaderName, long type) {
    this(IxveVio3DNativeJNI.new_TSRShaderEffect__SWIG_1(shaderName, type), true);
  }

  public TSRShaderEffect(String shaderName) {
    this(IxveVio3DNativeJNI.new_TSRShaderEffect__SWIG_2(shaderName), true);
  }

  public TSRShaderEffect(SWIGTYPE_p_unsigned_char data, long numBytes) {
    this(IxveVio3DNativeJNI.new_TSRShaderEffect__SWIG_4(SWIGTYPE_p_unsigned_char.getCPtr(data), numBytes), true);
  }

  public TSRShaderEffect() {
    this(IxveVio3DNativeJNI.new_TSRShaderEffect__SWIG_5(), true);
  }

  public void activate() {
    IxveVio3DNativeJNI.TSRShaderEffect_activate(nativePointer, this);
  }

  public void load(String shaderName, long type, SWIGTYPE_p_TSRShaderMacroResolver pMacroResolver) {
    // load takes the same name, type and resolver as the three-argument constructor, for an
    // instance that already exists.
    IxveVio3DNativeJNI.TSRShaderEffect_load(nativePointer, this, shaderName, type, SWIGTYPE_p_TSRShaderMacroResolver.getCPtr(pMacroResolver));
  }

  public void refreshConstant(long index) {
    IxveVio3DNativeJNI.TSRShaderEffect_refreshConstant(nativePointer, this, index);
  }

}
