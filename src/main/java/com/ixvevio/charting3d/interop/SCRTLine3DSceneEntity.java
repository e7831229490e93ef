/*
 * Gives the scene-entity base native 3D line drawing: opacity, stroke thickness, strip and
 * antialias switches, a material, mesh updates from value and color arrays, mesh access and
 * rendering. Like other derived entities, it keeps its own native address and passes an upcast
 * address to the base.
 */
package com.ixvevio.charting3d.interop;

public class SCRTLine3DSceneEntity extends SCRTSceneEntity {
  /**
   * Derived native address for this class's calls; the base holds the upcast one.
   */
  private transient long cPtr;

  public SCRTLine3DSceneEntity(long cPtr, boolean cMemoryOwn) {
    // Converts the address to the base type before the superclass stores it, keeping the same
    // ownership flag.
    super(IxveVio3DNativeJNI.SCRTLine3DSceneEntity_SWIGUpcast(cPtr), cMemoryOwn);
    this.cPtr = cPtr;
  }

  public static long getCPtr(SCRTLine3DSceneEntity obj) {
    return obj == null ? 0L : obj.cPtr;
  }

  public void finalize() {
    this.delete();
  }

  /**
   * Clears the inherited ownership flag before freeing, then always calls super.delete().
   */
  public synchronized void delete() {
    if(this.cPtr != 0L) {
      if(this.swigCMemOwn) {
        this.swigCMemOwn = false;
        IxveVio3DNativeJNI.delete_SCRTLine3DSceneEntity(this.cPtr);
      }

      this.cPtr = 0L;
    }

    super.delete();
  }

  public void setOpacity(float opacity) {
    IxveVio3DNativeJNI.SCRTLine3DSceneEntity_setOpacity(this.cPtr, this, opacity);
  }

  public void setStrokeThickness(float strokeThickness) {
    IxveVio3DNativeJNI.SCRTLine3DSceneEntity_setStrokeThickness(this.cPtr, this, strokeThickness);
  }

  public float getStrokeThickness() {
    return IxveVio3DNativeJNI.SCRTLine3DSceneEntity_getStrokeThickness(this.cPtr, this);
  }

  public void setIsLineStrips(boolean isLineStrips) {
    IxveVio3DNativeJNI.SCRTLine3DSceneEntity_setIsLineStrips(this.cPtr, this, isLineStrips);
  }

  public boolean getIsLineStrips() {
    return IxveVio3DNativeJNI.SCRTLine3DSceneEntity_getIsLineStrips(this.cPtr, this);
  }

  public void setIsAntialiased(boolean isAntialiased) {
    IxveVio3DNativeJNI.SCRTLine3DSceneEntity_setIsAntialiased(this.cPtr, this, isAntialiased);
  }

  public boolean getIsAntialiased() {
    return IxveVio3DNativeJNI.SCRTLine3DSceneEntity_getIsAntialiased(this.cPtr, this);
  }

  public void updateMeshes(float[] values, float[] valuesX, float[] valuesZ, int[] colors, int pointValuesMask) {
    // The arrays and the mask go to native code without length checks on the Java side.
    IxveVio3DNativeJNI.SCRTLine3DSceneEntity_updateMeshes(this.cPtr, this, values, valuesX, valuesZ, colors, pointValuesMask);
  }

  public void setMaterial(TSRMaterial material) {
    IxveVio3DNativeJNI.SCRTLine3DSceneEntity_setMaterial(this.cPtr, this, TSRMaterial.getCPtr(material), material);
  }

  public SWIGTYPE_p_SCRTMesh getMesh() {
    long cPtr = IxveVio3DNativeJNI.SCRTLine3DSceneEntity_getMesh(this.cPtr, this);
    // An opaque, non-owning handle; a zero address gives null.
    return cPtr == 0L?null:new SWIGTYPE_p_SCRTMesh(cPtr, false);
  }

  public void render() {
    IxveVio3DNativeJNI.SCRTLine3DSceneEntity_render(this.cPtr, this);
  }

  public SCRTLine3DSceneEntity() {
    this(IxveVio3DNativeJNI.new_SCRTLine3DSceneEntity(), true);
  }
}
