/*
 * Wraps a native three-component color behind a handle that holds a native pointer and an
 * ownership flag. The no-argument and r, g, b constructors allocate a native color and mark the
 * handle as its owner. Arithmetic results and the static named colors wrap pointers returned by
 * native calls with the owner flag false, so calling delete on them only clears the handle. Each
 * accessor and operation hands nativePtr and this to IxveVio3DNativeJNI, and finalize calls
 * delete, so an owned color is freed either explicitly or when it is collected.
 */
package com.ixvevio.charting3d.interop;

/**
 * Java handle to a native color object. Every method passes nativePtr to IxveVio3DNativeJNI, so
 * after delete zeroes that pointer, every later call passes 0.
 */
public class TSRColor3 {
  /**
   * Address of the native color object, where 0 marks a handle that was deleted or that never held
   * an object; transient keeps it out of default Java serialization.
   */
  private transient long nativePtr;
  /**
   * True only while delete must free the native object; it is public, so code outside this class
   * can take or give up ownership.
   */
  public transient boolean swigCMemOwn;
  /**
   * Wraps an existing pointer as is, without checking for 0; pass memoryOwned true only if this
   * handle alone should free the object.
   */
  public TSRColor3(long nativePtr, boolean memoryOwned) {
    swigCMemOwn = memoryOwned;
    this.nativePtr = nativePtr;
  }

  /**
   * Turns a handle into the raw pointer that native calls take, mapping a null handle to 0.
   */
  public static long getCPtr(TSRColor3 obj) {
    return (obj == null) ? 0 : obj.nativePtr;
  }

   public TSRColor3() {
    this(IxveVio3DNativeJNI.new_TSRColor3__SWIG_0(), true);
  }

   public TSRColor3(float r, float g, float b) {
    this(IxveVio3DNativeJNI.new_TSRColor3__SWIG_1(r, g, b), true);
  }

     /**
      * Sets all three channels in place on the native object; the handle keeps the same pointer.
      */
     public void assign(float r, float g, float b) {
    IxveVio3DNativeJNI.TSRColor3_assign(nativePtr, this, r, g, b);
  }

   /**
    * Integer form of assign; the arguments go to native code unchanged, and any scaling of r, g
    * and b happens there.
    */
   public void assignRGB(int r, int g, int b) {
    IxveVio3DNativeJNI.TSRColor3_assignRGB(nativePtr, this, r, g, b);
  }

   /**
    * Passes the packed color as a Java long, which is wide enough to hold every unsigned 32-bit
    * value.
    */
   public void assignRGBA(long rgba) {
    IxveVio3DNativeJNI.TSRColor3_assignRGBA(nativePtr, this, rgba);
  }

   /**
    * The result wraps whatever pointer the native call returns, with ownership false, so deleting
    * the returned handle never frees native memory; a null colorA is passed as pointer 0.
    */
   public TSRColor3 decrementBy(TSRColor3 colorA) {
    return new TSRColor3(IxveVio3DNativeJNI.TSRColor3_decrementBy__SWIG_0(nativePtr, this, TSRColor3.getCPtr(colorA), colorA), false);
  }

   /**
    * Same as the color overload, but the operand is a TSRVector3 whose pointer comes from
    * TSRVector3.getCPtr.
    */
   public TSRColor3 decrementBy(TSRVector3 colorA) {
    return new TSRColor3(IxveVio3DNativeJNI.TSRColor3_decrementBy__SWIG_1(nativePtr, this, TSRVector3.getCPtr(colorA), colorA), false);
  }

   public TSRColor3 divideBy(float d) {
    return new TSRColor3(IxveVio3DNativeJNI.TSRColor3_divideBy(nativePtr, this, d), false);
  }

   /**
    * Synchronized, so delete and finalize on different threads cannot both free the same pointer.
    */
   public synchronized void delete() {
    if (nativePtr != 0) {
      if (swigCMemOwn) {
        // The flag is cleared before the native free, so a repeated call sees a non-owner even
        // before nativePtr is zeroed.
        swigCMemOwn = false;
        IxveVio3DNativeJNI.delete_TSRColor3(nativePtr);
      }
      // The pointer is zeroed for non-owning handles too, so later calls on this handle pass 0.
      nativePtr = 0;
    }
  }

   public float getB() {
    return IxveVio3DNativeJNI.TSRColor3_b_get(nativePtr, this);
  }

   /**
    * Returns the channel array as the native getter builds it; writes to the returned array go
    * through setC.
    */
   public float[] getC() {
    return IxveVio3DNativeJNI.TSRColor3_c_get(nativePtr, this);
  }

   public float getG() {
    return IxveVio3DNativeJNI.TSRColor3_g_get(nativePtr, this);
  }

   public float getR() {
    return IxveVio3DNativeJNI.TSRColor3_r_get(nativePtr, this);
  }

   public TSRColor3 incrementBy(TSRColor3 colorA) {
    return new TSRColor3(IxveVio3DNativeJNI.TSRColor3_incrementBy__SWIG_0(nativePtr, this, TSRColor3.getCPtr(colorA), colorA), false);
  }

   public TSRColor3 incrementBy(TSRVector3 colorA) {
    return new TSRColor3(IxveVio3DNativeJNI.TSRColor3_incrementBy__SWIG_1(nativePtr, this, TSRVector3.getCPtr(colorA), colorA), false);
  }

   /**
    * Packs the color into a long through native code; how the channels are laid out is decided
    * there.
    */
   public long makeWord() {
    return IxveVio3DNativeJNI.TSRColor3_makeWord(nativePtr, this);
  }

   public TSRColor3 multiplyBy(float d) {
    return new TSRColor3(IxveVio3DNativeJNI.TSRColor3_multiplyBy(nativePtr, this, d), false);
  }

   public void saturate() {
    IxveVio3DNativeJNI.TSRColor3_saturate(nativePtr, this);
  }

   public void setB(float value) {
    IxveVio3DNativeJNI.TSRColor3_b_set(nativePtr, this, value);
  }

   public void setC(float[] value) {
    IxveVio3DNativeJNI.TSRColor3_c_set(nativePtr, this, value);
  }

   public void setG(float value) {
    IxveVio3DNativeJNI.TSRColor3_g_set(nativePtr, this, value);
  }

   public void setR(float value) {
    IxveVio3DNativeJNI.TSRColor3_r_set(nativePtr, this, value);
  }

   public long toRGBA() {
    return IxveVio3DNativeJNI.TSRColor3_toRGBA(nativePtr, this);
  }

   /**
    * Runs delete when the handle is collected, which frees the native object only if the handle
    * still owns it.
    */
   @Override
   public void finalize() {
    delete();
  }

    /**
     * Each named-color getter wraps a native pointer without ownership and returns null when the
     * native side returns 0.
     */
    public static TSRColor3 getBlack() {
    long cPtr = IxveVio3DNativeJNI.TSRColor3_Black_get();
    return (cPtr == 0) ? null : new TSRColor3(cPtr, false);
  }

    public static TSRColor3 getBlue() {
    long cPtr = IxveVio3DNativeJNI.TSRColor3_Blue_get();
    return (cPtr == 0) ? null : new TSRColor3(cPtr, false);
  }

    public static TSRColor3 getCyan() {
    long cPtr = IxveVio3DNativeJNI.TSRColor3_Cyan_get();
    return (cPtr == 0) ? null : new TSRColor3(cPtr, false);
  }

    public static TSRColor3 getGray() {
    long cPtr = IxveVio3DNativeJNI.TSRColor3_Gray_get();
    return (cPtr == 0) ? null : new TSRColor3(cPtr, false);
  }

    public static TSRColor3 getGreen() {
    long cPtr = IxveVio3DNativeJNI.TSRColor3_Green_get();
    return (cPtr == 0) ? null : new TSRColor3(cPtr, false);
  }

    public static TSRColor3 getMagenta() {
    long cPtr = IxveVio3DNativeJNI.TSRColor3_Magenta_get();
    return (cPtr == 0) ? null : new TSRColor3(cPtr, false);
  }

    public static TSRColor3 getRed() {
    long cPtr = IxveVio3DNativeJNI.TSRColor3_Red_get();
    return (cPtr == 0) ? null : new TSRColor3(cPtr, false);
  }

    public static TSRColor3 getWhite() {
    long cPtr = IxveVio3DNativeJNI.TSRColor3_White_get();
    return (cPtr == 0) ? null : new TSRColor3(cPtr, false);
  }

    public static TSRColor3 getYellow() {
    long cPtr = IxveVio3DNativeJNI.TSRColor3_Yellow_get();
    return (cPtr == 0) ? null : new TSRColor3(cPtr, false);
  }

}
