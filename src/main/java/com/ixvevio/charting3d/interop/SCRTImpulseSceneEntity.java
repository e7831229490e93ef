/*
 * Adds impulse-style drawing to the scene-entity base: column and point colors and sizes, opacity,
 * a point marker mesh, a material and a transparency switch, with updateMeshes passing the data
 * arrays on. The object keeps two native addresses, its own for its JNI calls and an upcast one
 * held by the base class. Teardown frees through the derived delete call, then runs the base class
 * cleanup.
 */
package com.ixvevio.charting3d.interop;

public class SCRTImpulseSceneEntity extends SCRTSceneEntity {
  /**
   * Address of the derived native object; the base class gets its own upcast address from the
   * constructor.
   */
  private transient long cPtr;

  public SCRTImpulseSceneEntity(long cPtr, boolean cMemoryOwn) {
    // The base is given the converted address with the same ownership flag, and this class stores
    // the unconverted one for its own calls.
    super(IxveVio3DNativeJNI.SCRTImpulseSceneEntity_SWIGUpcast(cPtr), cMemoryOwn);
    this.cPtr = cPtr;
  }

  public static long getCPtr(SCRTImpulseSceneEntity obj) {
    return obj == null ? 0L : obj.cPtr;
  }

  public void finalize() {
    this.delete();
  }

  /**
   * swigCMemOwn is inherited, so clearing it here before the native free also leaves it false when
   * super.delete() runs.
   */
  public synchronized void delete() {
    if(this.cPtr != 0L) {
      if(this.swigCMemOwn) {
        this.swigCMemOwn = false;
        IxveVio3DNativeJNI.delete_SCRTImpulseSceneEntity(this.cPtr);
      }

      this.cPtr = 0L;
    }

    // Runs even when this address was already 0, so a repeated delete() still reaches the base
    // cleanup.
    super.delete();
  }

  public void setOpacity(float opacity) {
    IxveVio3DNativeJNI.SCRTImpulseSceneEntity_setOpacity(this.cPtr, this, opacity);
  }

  public void setColumnColor(int value) {
    IxveVio3DNativeJNI.SCRTImpulseSceneEntity_setColumnColor(this.cPtr, this, value);
  }

  public int getColumnColor() {
    return IxveVio3DNativeJNI.SCRTImpulseSceneEntity_getColumnColor(this.cPtr, this);
  }

  public void setColumnSize(float width) {
    IxveVio3DNativeJNI.SCRTImpulseSceneEntity_setColumnSize(this.cPtr, this, width);
  }

  public float getColumnSize() {
    return IxveVio3DNativeJNI.SCRTImpulseSceneEntity_getColumnSize(this.cPtr, this);
  }

  public void setPointColor(int value) {
    IxveVio3DNativeJNI.SCRTImpulseSceneEntity_setPointColor(this.cPtr, this, value);
  }

  public int getPointColor() {
    return IxveVio3DNativeJNI.SCRTImpulseSceneEntity_getPointColor(this.cPtr, this);
  }

  public void setPointSize(float width) {
    IxveVio3DNativeJNI.SCRTImpulseSceneEntity_setPointSize(this.cPtr, this, width);
  }

  public float getPointSize() {
    return IxveVio3DNativeJNI.SCRTImpulseSceneEntity_getPointSize(this.cPtr, this);
  }

  public void setPointMarkerMesh(TSRIndexedMesh mesh) {
    // A null mesh sends address 0.
    IxveVio3DNativeJNI.SCRTImpulseSceneEntity_setPointMarkerMesh(this.cPtr, this, TSRIndexedMesh.getCPtr(mesh), mesh);
  }

  public void updateMeshes(float[] values, float[] valuesX, float[] valuesZ, int[] columnsToPointDiff, float[] zeroLineValues, int[] pointDiffToZeroLineDiff, int pointValuesMask) {
    // All seven arguments go to native code unchanged; the arrays and the mask are not checked for
    // length or consistency here.
    IxveVio3DNativeJNI.SCRTImpulseSceneEntity_updateMeshes(this.cPtr, this, values, valuesX, valuesZ, columnsToPointDiff, zeroLineValues, pointDiffToZeroLineDiff, pointValuesMask);
  }

  public void setMaterial(TSRMaterial material) {
    IxveVio3DNativeJNI.SCRTImpulseSceneEntity_setMaterial(this.cPtr, this, TSRMaterial.getCPtr(material), material);
  }

  public void setSupportTransparency(boolean isTransparencySupported) {
    IxveVio3DNativeJNI.SCRTImpulseSceneEntity_setSupportTransparency(this.cPtr, this, isTransparencySupported);
  }

  public boolean getSupportTransparency() {
    return IxveVio3DNativeJNI.SCRTImpulseSceneEntity_getSupportTransparency(this.cPtr, this);
  }

  public SCRTImpulseSceneEntity() {
    // Creates a new native entity owned by this wrapper.
    this(IxveVio3DNativeJNI.new_SCRTImpulseSceneEntity(), true);
  }
}
