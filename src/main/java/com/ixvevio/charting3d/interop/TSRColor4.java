/*
 * Wraps a native four-channel color (r, g, b, a) behind a pointer-plus-ownership handle, following
 * the same rules as TSRColor3. Objects built by its constructors are owned and freed by delete or
 * finalize, while results of incrementBy, decrementBy, multiplyBy and divideBy, and the static
 * named colors, are non-owning wrappers around pointers returned by native calls. One constructor
 * takes a TSRColor3 by its raw pointer, so this class depends on TSRColor3.getCPtr for that
 * conversion. Everything else forwards nativePtr and this to IxveVio3DNativeJNI.
 */
package com.ixvevio.charting3d.interop;

public class TSRColor4 {
  /**
   * Native object address; 0 after delete or when the handle wraps a null pointer.
   */
  private transient long nativePtr;
  /**
   * Tells delete whether to free the native object; set false for every wrapper made from a
   * returned pointer.
   */
  public transient boolean swigCMemOwn;
  /**
   * Adopts the given pointer without checks; with memoryOwned true, the pointer must not also be
   * freed elsewhere.
   */
  public TSRColor4(long nativePtr, boolean memoryOwned) {
    swigCMemOwn = memoryOwned;
    this.nativePtr = nativePtr;
  }

  /**
   * A null handle becomes pointer 0 before it crosses into native code.
   */
  public static long getCPtr(TSRColor4 obj) {
    return (obj == null) ? 0 : obj.nativePtr;
  }

   public TSRColor4() {
    this(IxveVio3DNativeJNI.new_TSRColor4__SWIG_0(), true);
  }

   public TSRColor4(float r, float g, float b, float a) {
    this(IxveVio3DNativeJNI.new_TSRColor4__SWIG_1(r, g, b, a), true);
  }

   /**
    * Builds an owned four-channel color from a TSRColor3 and an alpha; a null clr is passed as
    * pointer 0.
    */
   public TSRColor4(TSRColor3 clr, float a) {
    this(IxveVio3DNativeJNI.new_TSRColor4__SWIG_2(TSRColor3.getCPtr(clr), clr, a), true);
  }

   /**
    * Takes only the three-channel color; any alpha value is chosen on the native side.
    */
   public TSRColor4(TSRColor3 rgb3) {
    this(IxveVio3DNativeJNI.new_TSRColor4__SWIG_3(TSRColor3.getCPtr(rgb3), rgb3), true);
  }

   /**
    * Builds from a packed color held in a long, so values up to the full unsigned 32-bit range
    * fit.
    */
   public TSRColor4(long rgba) {
    this(IxveVio3DNativeJNI.new_TSRColor4__SWIG_4(rgba), true);
  }

     public void assign(float r, float g, float b, float a) {
    IxveVio3DNativeJNI.TSRColor4_assign(nativePtr, this, r, g, b, a);
  }

   /**
    * Integer channel form of assign; the values pass to native code unchanged.
    */
   public void assignRGB(int r, int g, int b, int a) {
    IxveVio3DNativeJNI.TSRColor4_assignRGB(nativePtr, this, r, g, b, a);
  }

   /**
    * Returns a non-owning wrapper around the native result; deleting it frees nothing.
    */
   public TSRColor4 decrementBy(TSRColor4 colorA) {
    return new TSRColor4(IxveVio3DNativeJNI.TSRColor4_decrementBy(nativePtr, this, TSRColor4.getCPtr(colorA), colorA), false);
  }

   /**
    * The float overload calls the __SWIG_1 entry and the color overload calls __SWIG_0; a new
    * overload must keep this pairing with the JNI names.
    */
   public TSRColor4 divideBy(float d) {
    return new TSRColor4(IxveVio3DNativeJNI.TSRColor4_divideBy__SWIG_1(nativePtr, this, d), false);
  }

   public TSRColor4 divideBy(TSRColor4 colorB) {
    return new TSRColor4(IxveVio3DNativeJNI.TSRColor4_divideBy__SWIG_0(nativePtr, this, TSRColor4.getCPtr(colorB), colorB), false);
  }

   /**
    * Synchronized and guarded on nativePtr, so a second delete or a later finalize does nothing.
    */
   public synchronized void delete() {
    if (nativePtr != 0) {
      if (swigCMemOwn) {
        // Ownership is dropped before the native free, so no later path on this handle frees
        // again.
        swigCMemOwn = false;
        IxveVio3DNativeJNI.delete_TSRColor4(nativePtr);
      }
      // Zeroes the pointer even for non-owners, so later calls pass 0 to native code.
      nativePtr = 0;
    }
  }

   public float getA() {
    return IxveVio3DNativeJNI.TSRColor4_a_get(nativePtr, this);
  }

   public float getB() {
    return IxveVio3DNativeJNI.TSRColor4_b_get(nativePtr, this);
  }

   public float[] getC() {
    return IxveVio3DNativeJNI.TSRColor4_c_get(nativePtr, this);
  }

   public float getG() {
    return IxveVio3DNativeJNI.TSRColor4_g_get(nativePtr, this);
  }

   public float getR() {
    return IxveVio3DNativeJNI.TSRColor4_r_get(nativePtr, this);
  }

   public TSRColor4 incrementBy(TSRColor4 colorA) {
    return new TSRColor4(IxveVio3DNativeJNI.TSRColor4_incrementBy(nativePtr, this, TSRColor4.getCPtr(colorA), colorA), false);
  }

   public long makeWord() {
    return IxveVio3DNativeJNI.TSRColor4_makeWord(nativePtr, this);
  }

   /**
    * makeWord, makeWordSafe and makeRGBAWord each return a long from a separate native entry; how
    * they differ is decided there.
    */
   public long makeWordSafe() {
    return IxveVio3DNativeJNI.TSRColor4_makeWordSafe(nativePtr, this);
  }

   public long makeRGBAWord() {
    return IxveVio3DNativeJNI.TSRColor4_makeRGBAWord(nativePtr, this);
  }

   /**
    * Passes this together with both color pointers and returns nothing, so any result stays on the
    * native side; null arguments are sent as 0.
    */
   public void modulate(TSRColor4 color, TSRColor4 light) {
    IxveVio3DNativeJNI.TSRColor4_modulate(nativePtr, this, TSRColor4.getCPtr(color), color, TSRColor4.getCPtr(light), light);
  }

   public TSRColor4 multiplyBy(float d) {
    return new TSRColor4(IxveVio3DNativeJNI.TSRColor4_multiplyBy__SWIG_1(nativePtr, this, d), false);
  }

   /**
    * Color-by-color overload; like the scalar form, it returns a non-owning wrapper.
    */
   public TSRColor4 multiplyBy(TSRColor4 colorB) {
    return new TSRColor4(IxveVio3DNativeJNI.TSRColor4_multiplyBy__SWIG_0(nativePtr, this, TSRColor4.getCPtr(colorB), colorB), false);
  }

   public void saturate() {
    IxveVio3DNativeJNI.TSRColor4_saturate(nativePtr, this);
  }

   public void setA(float a) {
    IxveVio3DNativeJNI.TSRColor4_a_set(nativePtr, this, a);
  }

   public void setB(float value) {
    IxveVio3DNativeJNI.TSRColor4_b_set(nativePtr, this, value);
  }

   public void setC(float[] value) {
    IxveVio3DNativeJNI.TSRColor4_c_set(nativePtr, this, value);
  }

   public void setG(float value) {
    IxveVio3DNativeJNI.TSRColor4_g_set(nativePtr, this, value);
  }

   public void setR(float value) {
    IxveVio3DNativeJNI.TSRColor4_r_set(nativePtr, this, value);
  }

   /**
    * When the handle is collected, delete frees the native object only if the handle still owns
    * it.
    */
   @Override
   public void finalize() {
    delete();
  }

    /**
     * Every named-color getter returns null for a 0 pointer and otherwise a non-owning handle.
     */
    public static TSRColor4 getBlack() {
    long cPtr = IxveVio3DNativeJNI.TSRColor4_Black_get();
    return (cPtr == 0) ? null : new TSRColor4(cPtr, false);
  }

    public static TSRColor4 getBlue() {
    long cPtr = IxveVio3DNativeJNI.TSRColor4_Blue_get();
    return (cPtr == 0) ? null : new TSRColor4(cPtr, false);
  }

    public static TSRColor4 getCyan() {
    long cPtr = IxveVio3DNativeJNI.TSRColor4_Cyan_get();
    return (cPtr == 0) ? null : new TSRColor4(cPtr, false);
  }

    public static TSRColor4 getGray() {
    long cPtr = IxveVio3DNativeJNI.TSRColor4_Gray_get();
    return (cPtr == 0) ? null : new TSRColor4(cPtr, false);
  }

    public static TSRColor4 getGreen() {
    long cPtr = IxveVio3DNativeJNI.TSRColor4_Green_get();
    return (cPtr == 0) ? null : new TSRColor4(cPtr, false);
  }

    public static TSRColor4 getMagenta() {
    long cPtr = IxveVio3DNativeJNI.TSRColor4_Magenta_get();
    return (cPtr == 0) ? null : new TSRColor4(cPtr, false);
  }

    public static TSRColor4 getRed() {
    long cPtr = IxveVio3DNativeJNI.TSRColor4_Red_get();
    return (cPtr == 0) ? null : new TSRColor4(cPtr, false);
  }

    public static TSRColor4 getWhite() {
    long cPtr = IxveVio3DNativeJNI.TSRColor4_White_get();
    return (cPtr == 0) ? null : new TSRColor4(cPtr, false);
  }

    public static TSRColor4 getYellow() {
    long cPtr = IxveVio3DNativeJNI.TSRColor4_Yellow_get();
    return (cPtr == 0) ? null : new TSRColor4(cPtr, false);
  }

}
