/*
 * Wraps a texture-manager handle that is either created and owned or fetched through getInstance,
 * which wraps it without ownership. Its methods return textures built from file paths, raw data,
 * height arrays, layer lists and gradient stops. Every returned TSRTexture or platform-texture
 * wrapper is non-owning, so calling delete on one clears that wrapper without freeing the texture.
 * Each of these lookups returns null when the handle it receives is zero. getQueueLength and
 * update are forwarded with only the manager handle.
 */
package com.ixvevio.charting3d.interop;

public class TSRTextureManager {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public TSRTextureManager(long cPtr, boolean cMemoryOwn) {
    this.swigCMemOwn = cMemoryOwn;
    this.swigCPtr = cPtr;
  }

  public static long getCPtr(TSRTextureManager obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @Override
  public void finalize() {
    delete();
  }

  /**
   * Only a manager built with the no-argument constructor frees anything here; the one from
   * getInstance has ownership false.
   */
  public synchronized void delete() {
    if(swigCPtr != 0) {
      if(swigCMemOwn) {
        swigCMemOwn = false;
        IxveVio3DNativeJNI.delete_TSRTextureManager(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public TSRTextureManager() {
    this(IxveVio3DNativeJNI.new_TSRTextureManager(), true);
  }

  public static TSRTextureManager getInstance() {
    long cPtr = IxveVio3DNativeJNI.TSRTextureManager_getInstance();
    // Each call builds a new non-owning wrapper, so two calls give distinct Java objects that may
    // wrap the same handle; compare them with getCPtr, not with ==.
    return (cPtr == 0) ? null : new TSRTextureManager(cPtr, false);
  }

  public SWIGTYPE_p_TSRPlatformTexture createInternalTexture(String filePath) {
    long cPtr = IxveVio3DNativeJNI.TSRTextureManager_createInternalTexture__SWIG_0(swigCPtr, this, filePath);
    return (cPtr == 0) ? null : new SWIGTYPE_p_TSRPlatformTexture(cPtr, false);
  }

  public SWIGTYPE_p_TSRPlatformTexture createInternalTexture(SWIGTYPE_p_unsigned_char data, int size) {
    // Only the data wrapper's handle reaches the call, not the object, and size is forwarded as a
    // separate int.
    long cPtr = IxveVio3DNativeJNI.TSRTextureManager_createInternalTexture__SWIG_1(swigCPtr, this, SWIGTYPE_p_unsigned_char.getCPtr(data), size);
    return (cPtr == 0) ? null : new SWIGTYPE_p_TSRPlatformTexture(cPtr, false);
  }

  public TSRTexture getWhite() {
    long cPtr = IxveVio3DNativeJNI.TSRTextureManager_getWhite(swigCPtr, this);
    return (cPtr == 0) ? null : new TSRTexture(cPtr, false);
  }

  public TSRTexture getBlack() {
    long cPtr = IxveVio3DNativeJNI.TSRTextureManager_getBlack(swigCPtr, this);
    return (cPtr == 0) ? null : new TSRTexture(cPtr, false);
  }

  public TSRTexture getDefaultNormal() {
    long cPtr = IxveVio3DNativeJNI.TSRTextureManager_getDefaultNormal(swigCPtr, this);
    return (cPtr == 0) ? null : new TSRTexture(cPtr, false);
  }

  /**
   * The three aquire overloads call three separate entry points, so the shorter ones leave the
   * omitted arguments to the other side instead of filling in defaults in Java.
   */
  public TSRTexture aquire(String strFileName, int minMipLevels, boolean convertFromBmpToRaw) {
    long cPtr = IxveVio3DNativeJNI.TSRTextureManager_aquire__SWIG_0(swigCPtr, this, strFileName, minMipLevels, convertFromBmpToRaw);
    return (cPtr == 0) ? null : new TSRTexture(cPtr, false);
  }

  public TSRTexture aquire(String strFileName, int minMipLevels) {
    long cPtr = IxveVio3DNativeJNI.TSRTextureManager_aquire__SWIG_1(swigCPtr, this, strFileName, minMipLevels);
    return (cPtr == 0) ? null : new TSRTexture(cPtr, false);
  }

  public TSRTexture aquire(String strFileName) {
    long cPtr = IxveVio3DNativeJNI.TSRTextureManager_aquire__SWIG_2(swigCPtr, this, strFileName);
    return (cPtr == 0) ? null : new TSRTexture(cPtr, false);
  }

  public TSRTexture createHeightmapTexture(long xCount, long zCount, float[] heights, TSRVector4 offset) {
    // The heights array is forwarded together with xCount and zCount, and no relation between its
    // length and the counts is enforced in this wrapper.
    long cPtr = IxveVio3DNativeJNI.TSRTextureManager_createHeightmapTexture(swigCPtr, this, xCount, zCount, heights, TSRVector4.getCPtr(offset), offset);
    return (cPtr == 0) ? null : new TSRTexture(cPtr, false);
  }

  public boolean updateHeightmapTexture(TSRTexture hmTexture, float[] heights, TSRVector4 offset) {
    // The boolean from the update call is returned unchanged, and the texture passed in keeps its
    // own ownership flag.
    return IxveVio3DNativeJNI.TSRTextureManager_updateHeightmapTexture(swigCPtr, this, TSRTexture.getCPtr(hmTexture), hmTexture, heights, TSRVector4.getCPtr(offset), offset);
  }

  public TSRTexture createHeightmapOffsetsTexture(long xCount, long zCount, float[] offsetData) {
    long cPtr = IxveVio3DNativeJNI.TSRTextureManager_createHeightmapOffsetsTexture(swigCPtr, this, xCount, zCount, offsetData);
    return (cPtr == 0) ? null : new TSRTexture(cPtr, false);
  }

  public boolean updateHeightmapOffsetTexture(TSRTexture texture, float[] offsetData) {
    return IxveVio3DNativeJNI.TSRTextureManager_updateHeightmapOffsetTexture(swigCPtr, this, TSRTexture.getCPtr(texture), texture, offsetData);
  }

  public TSRTexture createArrayTexture(SWIGTYPE_p_vectorT_TSRTextureLayer_t layers, int min_mips, int format, boolean generateMipsForAll) {
    // The layer container goes only as its handle, so a null container reaches the call as handle
    // 0; createGradientTexture treats its stop list the same way.
    long cPtr = IxveVio3DNativeJNI.TSRTextureManager_createArrayTexture(swigCPtr, this, SWIGTYPE_p_vectorT_TSRTextureLayer_t.getCPtr(layers), min_mips, format, generateMipsForAll);
    return (cPtr == 0) ? null : new TSRTexture(cPtr, false);
  }

  public TSRTexture createGradientTexture(long gradientTextureWidth, boolean useYOffset, SWIGTYPE_p_std__vectorT_TSRGradientStop_t gradientStops) {
    long cPtr = IxveVio3DNativeJNI.TSRTextureManager_createGradientTexture(swigCPtr, this, gradientTextureWidth, useYOffset, SWIGTYPE_p_std__vectorT_TSRGradientStop_t.getCPtr(gradientStops));
    return (cPtr == 0) ? null : new TSRTexture(cPtr, false);
  }

  public long getQueueLength() {
    return IxveVio3DNativeJNI.TSRTextureManager_getQueueLength(swigCPtr, this);
  }

  public void update() {
    IxveVio3DNativeJNI.TSRTextureManager_update(swigCPtr, this);
  }

}
