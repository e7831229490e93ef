/*
 * Wraps a native calculator that converts between data values and coordinates. Two constructors
 * create and own a new native object: one from a factor and offsets, the other from a visible
 * range and a coordinate width. The third adopts an existing pointer with the ownership given.
 * Single-value conversions and getters go straight to native code, and the batch getCoordinates
 * overloads work on native double buffers reached through opaque pointer wrappers.
 */
package com.ixvevio.charting3d.interop;

public class SCRTCoordinateCalculator {
  /**
   * When true, delete frees the native object; the field is public, so code outside the class can
   * change ownership.
   */
  public transient boolean swigCMemOwn;
  private transient long nativePtr;

  public SCRTCoordinateCalculator(double dFactor, double dOffset, double dOffsetCoordinates, double dViewportOffset) {
    this(IxveVio3DNativeJNI.new_SCRTCoordinateCalculator__SWIG_0(dFactor, dOffset, dOffsetCoordinates, dViewportOffset), true);
  }

  public SCRTCoordinateCalculator(double fVisibleMin, double fVisibleMax, double fCoordinateWidth) {
    this(IxveVio3DNativeJNI.new_SCRTCoordinateCalculator__SWIG_1(fVisibleMin, fVisibleMax, fCoordinateWidth), true);
  }

  /**
   * Takes the pointer as given without checks; cMemoryOwn alone decides whether delete frees it.
   */
  public SCRTCoordinateCalculator(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    nativePtr = cPtr;
  }

  public static long getCPtr(SCRTCoordinateCalculator obj) {
    return (obj == null) ? 0 : obj.nativePtr;
  }

  public synchronized void delete() {
    if (nativePtr != 0) {
      // The flag is cleared before the free, so repeated delete calls, including from finalize,
      // free at most once.
      if (swigCMemOwn) {
        swigCMemOwn = false;
        IxveVio3DNativeJNI.delete_SCRTCoordinateCalculator(nativePtr);
      }
      nativePtr = 0;
    }
  }

  @Override
  public void finalize() {
    delete();
  }

  public double getCoordinate(double dataValue) {
    // The double and float overloads call separate native entry points, and the static type of the
    // argument decides which one runs.
    return IxveVio3DNativeJNI.SCRTCoordinateCalculator_getCoordinate__SWIG_0(nativePtr, this, dataValue);
  }

  public float getCoordinate(float dataValue) {
    return IxveVio3DNativeJNI.SCRTCoordinateCalculator_getCoordinate__SWIG_1(nativePtr, this, dataValue);
  }

  public void getCoordinates(SWIGTYPE_p_double result, SWIGTYPE_p_double dataValues, int count) {
    // Both buffers are native memory; a null wrapper becomes a zero pointer, and count is passed
    // unchecked.
    IxveVio3DNativeJNI.SCRTCoordinateCalculator_getCoordinates__SWIG_1(nativePtr, this, SWIGTYPE_p_double.getCPtr(result), SWIGTYPE_p_double.getCPtr(dataValues), count);
  }

  public void getCoordinates(SWIGTYPE_p_double result, SWIGTYPE_p_double dataValues, int count, double yOffset) {
    // This overload adds yOffset and maps to a different native entry point from the one without
    // it.
    IxveVio3DNativeJNI.SCRTCoordinateCalculator_getCoordinates__SWIG_0(nativePtr, this, SWIGTYPE_p_double.getCPtr(result), SWIGTYPE_p_double.getCPtr(dataValues), count, yOffset);
  }

  public double getCoordinatesOffset() {
    return IxveVio3DNativeJNI.SCRTCoordinateCalculator_getCoordinatesOffset(nativePtr, this);
  }

  public double getDataValue(double coordinate) {
    return IxveVio3DNativeJNI.SCRTCoordinateCalculator_getDataValue(nativePtr, this, coordinate);
  }

  public double getViewportOffset() {
    return IxveVio3DNativeJNI.SCRTCoordinateCalculator_getViewportOffset(nativePtr, this);
  }

  public double getVisibleMax() {
    return IxveVio3DNativeJNI.SCRTCoordinateCalculator_getVisibleMax(nativePtr, this);
  }

  public double getVisibleMin() {
    return IxveVio3DNativeJNI.SCRTCoordinateCalculator_getVisibleMin(nativePtr, this);
  }

  public void setCoordinatesOffset(double value) {
    IxveVio3DNativeJNI.SCRTCoordinateCalculator_setCoordinatesOffset(nativePtr, this, value);
  }

}
