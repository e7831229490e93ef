/*
 * Java handle for a native camera, extending TSRExposedObject. The base class receives the address
 * converted by TSRCamera_SWIGUpcast, while this class keeps the camera's own address in nativePtr
 * and forwards it to IxveVio3DNativeJNI. Location, orientation vectors, angles, clip planes,
 * projection settings and matrices all stay in native memory. getLoc, getAt and the similar
 * getters return wrappers that own their vectors. The getM_ field getters return non-owning views,
 * or null.
 */
package com.ixvevio.charting3d.interop;

public class TSRCamera extends TSRExposedObject {
  /**
   * Holds the camera-typed address. The base class keeps the upcast address, so the two values
   * need not be equal.
   */
  private transient long nativePtr;

  /**
   * cMPtrOwn goes to the base class, and delete() in this class reads and clears the inherited
   * swigCMemOwn.
   */
  public TSRCamera(long nativePtr, boolean cMPtrOwn) {
    super(IxveVio3DNativeJNI.TSRCamera_SWIGUpcast(nativePtr), cMPtrOwn);
    this.nativePtr = nativePtr;
  }

  public static long getCPtr(TSRCamera obj) {
    return (obj == null) ? 0 : obj.nativePtr;
  }

  @Override
  public void finalize() {
    delete();
  }

  @Override
  public synchronized void delete() {
    if (nativePtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        IxveVio3DNativeJNI.delete_TSRCamera(nativePtr);
      }
      nativePtr = 0;
    }
    super.delete();
  }

  /**
   * Needs no camera instance. Returns a non-owning type handle, or null when the native address is
   * 0.
   */
  public static SWIGTYPE_p_TSRObjectType staticClass() {
    long cPtr = IxveVio3DNativeJNI.TSRCamera_staticClass();
    return (cPtr == 0) ? null : new SWIGTYPE_p_TSRObjectType(cPtr, false);
  }

  public static String getObjectTypeName() {
    return IxveVio3DNativeJNI.TSRCamera_getObjectTypeName();
  }

  @Override
  public SWIGTYPE_p_TSRObjectType getObjectType() {
    long cPtr = IxveVio3DNativeJNI.TSRCamera_getObjectType(nativePtr, this);
    return (cPtr == 0) ? null : new SWIGTYPE_p_TSRObjectType(cPtr, false);
  }

  public static void forceLink() {
    IxveVio3DNativeJNI.TSRCamera_forceLink();
  }

  /**
   * Allocates a new native camera from a location and three angles and owns it. loc is sent by
   * address together with its wrapper.
   */
  public TSRCamera(TSRVector3 loc, float analog, float inclination, float roll) {
    this(IxveVio3DNativeJNI.new_TSRCamera__SWIG_0(TSRVector3.getCPtr(loc), loc, analog, inclination, roll), true);
  }

  public TSRCamera() {
    this(IxveVio3DNativeJNI.new_TSRCamera__SWIG_1(), true);
  }

  /**
   * Takes the same arguments as the four-argument constructor but applies them to this existing
   * native camera, so nothing new is allocated.
   */
  public void init(TSRVector3 loc, float analog, float inclination, float roll) {
    IxveVio3DNativeJNI.TSRCamera_init(nativePtr, this, TSRVector3.getCPtr(loc), loc, analog, inclination, roll);
  }

  public void activate() {
    IxveVio3DNativeJNI.TSRCamera_activate(nativePtr, this);
  }

  public void setLoc(TSRVector3 loc) {
    IxveVio3DNativeJNI.TSRCamera_setLoc(nativePtr, this, TSRVector3.getCPtr(loc), loc);
  }

  public void setAt(TSRVector3 at) {
    IxveVio3DNativeJNI.TSRCamera_setAt(nativePtr, this, TSRVector3.getCPtr(at), at);
  }

  public void setSide(TSRVector3 v) {
    IxveVio3DNativeJNI.TSRCamera_setSide(nativePtr, this, TSRVector3.getCPtr(v), v);
  }

  public void setUp(TSRVector3 v) {
    IxveVio3DNativeJNI.TSRCamera_setUp(nativePtr, this, TSRVector3.getCPtr(v), v);
  }

  public void setFwd(TSRVector3 v) {
    IxveVio3DNativeJNI.TSRCamera_setFwd(nativePtr, this, TSRVector3.getCPtr(v), v);
  }

  public void setFovAngle(float fovAngle) {
    IxveVio3DNativeJNI.TSRCamera_setFovAngle(nativePtr, this, fovAngle);
  }

  public void setClipPlanes(float near, float far) {
    IxveVio3DNativeJNI.TSRCamera_setClipPlanes(nativePtr, this, near, far);
  }

  public float getAspectRatio() {
    return IxveVio3DNativeJNI.TSRCamera_getAspectRatio(nativePtr, this);
  }

  public float getFovAngle() {
    return IxveVio3DNativeJNI.TSRCamera_getFovAngle(nativePtr, this);
  }

  /**
   * The Java method returns nothing. Any result is left behind the two raw float handles the
   * caller supplies.
   */
  public void getClipPlanes(SWIGTYPE_p_float near, SWIGTYPE_p_float far) {
    IxveVio3DNativeJNI.TSRCamera_getClipPlanes(nativePtr, this, SWIGTYPE_p_float.getCPtr(near), SWIGTYPE_p_float.getCPtr(far));
  }

  /**
   * Each call wraps the returned native vector with ownership true, so the caller's wrapper frees
   * it. Repeated calls give distinct Java objects, and the address is wrapped without a zero
   * check.
   */
  public TSRVector3 getAt() {
    return new TSRVector3(IxveVio3DNativeJNI.TSRCamera_getAt(nativePtr, this), true);
  }

  public TSRVector3 getFwd() {
    return new TSRVector3(IxveVio3DNativeJNI.TSRCamera_getFwd(nativePtr, this), true);
  }

  public TSRVector3 getLoc() {
    return new TSRVector3(IxveVio3DNativeJNI.TSRCamera_getLoc(nativePtr, this), true);
  }

  public TSRVector3 getSide() {
    return new TSRVector3(IxveVio3DNativeJNI.TSRCamera_getSide(nativePtr, this), true);
  }

  public TSRVector3 getUp() {
    return new TSRVector3(IxveVio3DNativeJNI.TSRCamera_getUp(nativePtr, this), true);
  }

  public float getPitch() {
    return IxveVio3DNativeJNI.TSRCamera_getPitch(nativePtr, this);
  }

  public void setPitch(float pitch) {
    IxveVio3DNativeJNI.TSRCamera_setPitch(nativePtr, this, pitch);
  }

  public float getYaw() {
    return IxveVio3DNativeJNI.TSRCamera_getYaw(nativePtr, this);
  }

  public void setYaw(float yaw) {
    IxveVio3DNativeJNI.TSRCamera_setYaw(nativePtr, this, yaw);
  }

  public float getRoll() {
    return IxveVio3DNativeJNI.TSRCamera_getRoll(nativePtr, this);
  }

  public void setRoll(float roll) {
    IxveVio3DNativeJNI.TSRCamera_setRoll(nativePtr, this, roll);
  }

  public void translateLocal(float x, float y, float z) {
    IxveVio3DNativeJNI.TSRCamera_translateLocal(nativePtr, this, x, y, z);
  }

  public void translate(float x, float y, float z) {
    IxveVio3DNativeJNI.TSRCamera_translate(nativePtr, this, x, y, z);
  }

  public void rotateLocal(float pitch, float yaw, float roll) {
    IxveVio3DNativeJNI.TSRCamera_rotateLocal(nativePtr, this, pitch, yaw, roll);
  }

  public void setViewMatrix(TSRMatrix4 mat) {
    IxveVio3DNativeJNI.TSRCamera_setViewMatrix(nativePtr, this, TSRMatrix4.getCPtr(mat), mat);
  }

  /**
   * Unlike the vector getters, this builds the matrix wrapper with ownership false, so deleting it
   * frees nothing. The address is wrapped without a zero check.
   */
  public TSRMatrix4 getViewMatrix() {
    return new TSRMatrix4(IxveVio3DNativeJNI.TSRCamera_getViewMatrix(nativePtr, this), false);
  }

  public void setProjectionMatrix(TSRMatrix4 mat) {
    IxveVio3DNativeJNI.TSRCamera_setProjectionMatrix(nativePtr, this, TSRMatrix4.getCPtr(mat), mat);
  }

  public TSRMatrix4 getProjectionMatrix() {
    return new TSRMatrix4(IxveVio3DNativeJNI.TSRCamera_getProjectionMatrix(nativePtr, this), false);
  }

  /**
   * Neither this nor computeMatrices is called by any method in this class, so after changing
   * angles or vectors the caller chooses when to run them.
   */
  public void computeVectorsFromAngles() {
    IxveVio3DNativeJNI.TSRCamera_computeVectorsFromAngles(nativePtr, this);
  }

  public void computeMatrices() {
    IxveVio3DNativeJNI.TSRCamera_computeMatrices(nativePtr, this);
  }

  public void debugRender() {
    IxveVio3DNativeJNI.TSRCamera_debugRender(nativePtr, this);
  }

  public TSRVector3 transformIntoWorldCoordinates(TSRVector2 ScreenVec, float Depth) {
    // The screen position and Depth go in, and the result comes back wrapped as an owning
    // TSRVector3.
    return new TSRVector3(IxveVio3DNativeJNI.TSRCamera_transformIntoWorldCoordinates(nativePtr, this, TSRVector2.getCPtr(ScreenVec), ScreenVec, Depth), true);
  }

  public void transformIntoScreenCoords(TSRVector3 WorldVec, int[] ScreenX, int[] ScreenY, SWIGTYPE_p_float Depth) {
    // Returns nothing. ScreenX and ScreenY go to the native call as Java arrays and Depth as a raw
    // float address, so any results must be read from them afterwards.
    IxveVio3DNativeJNI.TSRCamera_transformIntoScreenCoords(nativePtr, this, TSRVector3.getCPtr(WorldVec), WorldVec, ScreenX, ScreenY, SWIGTYPE_p_float.getCPtr(Depth));
  }

  public void setNearClip(float f) {
    IxveVio3DNativeJNI.TSRCamera_setNearClip(nativePtr, this, f);
  }

  public void setFarClip(float f) {
    IxveVio3DNativeJNI.TSRCamera_setFarClip(nativePtr, this, f);
  }

  public float getNearClip() {
    return IxveVio3DNativeJNI.TSRCamera_getNearClip(nativePtr, this);
  }

  public float getFarClip() {
    return IxveVio3DNativeJNI.TSRCamera_getFarClip(nativePtr, this);
  }

  public void getFrustum(SWIGTYPE_p_TSRFrustum f) {
    IxveVio3DNativeJNI.TSRCamera_getFrustum(nativePtr, this, SWIGTYPE_p_TSRFrustum.getCPtr(f));
  }

  public void setOrthoHeight(float f) {
    IxveVio3DNativeJNI.TSRCamera_setOrthoHeight(nativePtr, this, f);
  }

  public float getOrthoHeight() {
    return IxveVio3DNativeJNI.TSRCamera_getOrthoHeight(nativePtr, this);
  }

  public void setOrthoWidth(float f) {
    IxveVio3DNativeJNI.TSRCamera_setOrthoWidth(nativePtr, this, f);
  }

  public float getOrthoWidth() {
    return IxveVio3DNativeJNI.TSRCamera_getOrthoWidth(nativePtr, this);
  }

  public void setProjectionMode(int mode) {
    IxveVio3DNativeJNI.TSRCamera_setProjectionMode(nativePtr, this, mode);
  }

  public int getProjectionMode() {
    return IxveVio3DNativeJNI.TSRCamera_getProjectionMode(nativePtr, this);
  }

  public void setAspectRatio(float aspectRatio) {
    IxveVio3DNativeJNI.TSRCamera_setAspectRatio(nativePtr, this, aspectRatio);
  }

  public void computeViewProjMatrix(TSRMatrix4 viewProjMat) {
    // Takes the target matrix from the caller by address and returns nothing.
    IxveVio3DNativeJNI.TSRCamera_computeViewProjMatrix(nativePtr, this, TSRMatrix4.getCPtr(viewProjMat), viewProjMat);
  }

  public void computeRay(int screenX, int screenY, TSRVector3 orig, TSRVector3 dir) {
    // orig and dir are vectors supplied by the caller and passed by address. The method itself
    // returns nothing.
    IxveVio3DNativeJNI.TSRCamera_computeRay(nativePtr, this, screenX, screenY, TSRVector3.getCPtr(orig), orig, TSRVector3.getCPtr(dir), dir);
  }

  public TSRVector3 getM_Loc() {
    // The getM_ vector getters wrap the address of the native member without ownership, and return
    // null for address 0. Deleting that wrapper frees nothing.
    long cPtr = IxveVio3DNativeJNI.TSRCamera_m_Loc_get(nativePtr, this);
    return (cPtr == 0) ? null : new TSRVector3(cPtr, false);
  }

  public TSRVector3 getM_At() {
    long cPtr = IxveVio3DNativeJNI.TSRCamera_m_At_get(nativePtr, this);
    return (cPtr == 0) ? null : new TSRVector3(cPtr, false);
  }

  public TSRVector3 getM_Side() {
    long cPtr = IxveVio3DNativeJNI.TSRCamera_m_Side_get(nativePtr, this);
    return (cPtr == 0) ? null : new TSRVector3(cPtr, false);
  }

  public TSRVector3 getM_Up() {
    long cPtr = IxveVio3DNativeJNI.TSRCamera_m_Up_get(nativePtr, this);
    return (cPtr == 0) ? null : new TSRVector3(cPtr, false);
  }

  public TSRVector3 getM_Fwd() {
    long cPtr = IxveVio3DNativeJNI.TSRCamera_m_Fwd_get(nativePtr, this);
    return (cPtr == 0) ? null : new TSRVector3(cPtr, false);
  }

  public float getM_fPitch() {
    // The primitive getM_ and setM_ accessors go through their own _get/_set entry points,
    // separate from getPitch, setPitch and the other named accessors.
    return IxveVio3DNativeJNI.TSRCamera_m_fPitch_get(nativePtr, this);
  }

  public float getM_fYaw() {
    return IxveVio3DNativeJNI.TSRCamera_m_fYaw_get(nativePtr, this);
  }

  public float getM_fRoll() {
    return IxveVio3DNativeJNI.TSRCamera_m_fRoll_get(nativePtr, this);
  }

  public float getM_fFovAngle() {
    return IxveVio3DNativeJNI.TSRCamera_m_fFovAngle_get(nativePtr, this);
  }

  public float getM_fAspectRatio() {
    return IxveVio3DNativeJNI.TSRCamera_m_fAspectRatio_get(nativePtr, this);
  }

  public float getM_fNearClip() {
    return IxveVio3DNativeJNI.TSRCamera_m_fNearClip_get(nativePtr, this);
  }

  public float getM_fFarClip() {
    return IxveVio3DNativeJNI.TSRCamera_m_fFarClip_get(nativePtr, this);
  }

  public float getM_fOrthoHeight() {
    return IxveVio3DNativeJNI.TSRCamera_m_fOrthoHeight_get(nativePtr, this);
  }

  public float getM_fOrthoWidth() {
    return IxveVio3DNativeJNI.TSRCamera_m_fOrthoWidth_get(nativePtr, this);
  }

  public int getM_ProjectionMode() {
    return IxveVio3DNativeJNI.TSRCamera_m_ProjectionMode_get(nativePtr, this);
  }

  public String getM_strName() {
    return IxveVio3DNativeJNI.TSRCamera_m_strName_get(nativePtr, this);
  }

  public void setM_Loc(TSRVector3 value) {
    // Only the vector's address and wrapper are forwarded. This class keeps no Java reference to
    // value.
    IxveVio3DNativeJNI.TSRCamera_m_Loc_set(nativePtr, this, TSRVector3.getCPtr(value), value);
  }

  public void setM_At(TSRVector3 value) {
    IxveVio3DNativeJNI.TSRCamera_m_At_set(nativePtr, this, TSRVector3.getCPtr(value), value);
  }

  public void setM_Side(TSRVector3 value) {
    IxveVio3DNativeJNI.TSRCamera_m_Side_set(nativePtr, this, TSRVector3.getCPtr(value), value);
  }

  public void setM_Up(TSRVector3 value) {
    IxveVio3DNativeJNI.TSRCamera_m_Up_set(nativePtr, this, TSRVector3.getCPtr(value), value);
  }

  public void setM_Fwd(TSRVector3 value) {
    IxveVio3DNativeJNI.TSRCamera_m_Fwd_set(nativePtr, this, TSRVector3.getCPtr(value), value);
  }

  public void setM_fPitch(float value) {
    IxveVio3DNativeJNI.TSRCamera_m_fPitch_set(nativePtr, this, value);
  }

  public void setM_fYaw(float value) {
    IxveVio3DNativeJNI.TSRCamera_m_fYaw_set(nativePtr, this, value);
  }

  public void setM_fRoll(float value) {
    IxveVio3DNativeJNI.TSRCamera_m_fRoll_set(nativePtr, this, value);
  }

  public void setM_fFovAngle(float value) {
    IxveVio3DNativeJNI.TSRCamera_m_fFovAngle_set(nativePtr, this, value);
  }

  public void setM_fAspectRatio(float value) {
    IxveVio3DNativeJNI.TSRCamera_m_fAspectRatio_set(nativePtr, this, value);
  }

  public void setM_fNearClip(float value) {
    IxveVio3DNativeJNI.TSRCamera_m_fNearClip_set(nativePtr, this, value);
  }

  public void setM_fFarClip(float value) {
    IxveVio3DNativeJNI.TSRCamera_m_fFarClip_set(nativePtr, this, value);
  }

  public void setM_fOrthoHeight(float value) {
    IxveVio3DNativeJNI.TSRCamera_m_fOrthoHeight_set(nativePtr, this, value);
  }

  public void setM_fOrthoWidth(float value) {
    IxveVio3DNativeJNI.TSRCamera_m_fOrthoWidth_set(nativePtr, this, value);
  }

  public void setM_ProjectionMode(int value) {
    IxveVio3DNativeJNI.TSRCamera_m_ProjectionMode_set(nativePtr, this, value);
  }

  public void setM_strName(String value) {
    // The String goes to the native setter directly, and the Java side stores no copy.
    IxveVio3DNativeJNI.TSRCamera_m_strName_set(nativePtr, this, value);
  }

}
