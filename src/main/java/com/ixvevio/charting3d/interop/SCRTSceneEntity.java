/*
 * Wraps a native scene entity for Java. Each instance holds the entity's raw native address and
 * forwards calls through IxveVio3DNativeJNI, passing that address along with the Java object
 * itself. Overridable operations such as rendering, updating and transforms branch on the runtime
 * class, so a Java subclass reaches the native base behaviour explicitly. The no-argument
 * constructor connects the new object as a director so native code can call back into its
 * overrides. The ownership flag decides whether delete frees the native entity, and wrappers
 * returned by getters own nothing.
 */
package com.ixvevio.charting3d.interop;

public class SCRTSceneEntity extends TSRSceneEntity {
  /**
   * Address of the native entity as this class sees it; zero once delete has run, after which
   * every forwarding call passes zero.
   */
  private transient long nativePointer;

  public SCRTSceneEntity() {
    // Creates a native entity owned by this wrapper. The delegated constructor must run first so
    // nativePointer holds the address the director connect needs; after that, native virtual calls
    // can reach overrides in a Java subclass.
    this(IxveVio3DNativeJNI.new_SCRTSceneEntity(), true);
    IxveVio3DNativeJNI.SCRTSceneEntity_director_connect(this, nativePointer, swigCMemOwn, true);
  }

  public SCRTSceneEntity(long cPtr, boolean cMemoryOwn) {
    // The base class gets the address converted by the upcast call, while this class keeps the
    // unconverted cPtr for its own native calls; with cMemoryOwn false the wrapper is only a view
    // and never frees the entity.
    super(IxveVio3DNativeJNI.SCRTSceneEntity_SWIGUpcast(cPtr), cMemoryOwn);
    nativePointer = cPtr;
  }

  public static long getCPtr(SCRTSceneEntity obj) {
    // Null maps to address zero, which is what the native calls receive for a null argument.
    return (obj == null) ? 0 : obj.nativePointer;
  }

  @Override
  public synchronized void delete() {
    // Repeated calls are harmless: the first clears nativePointer, so later ones skip the native
    // delete and only reach the base delete.
    if (nativePointer != 0) {
      if (swigCMemOwn) {
        // The flag is cleared before freeing so the entity is released once here, and the
        // inherited flag is already false when super.delete runs.
        swigCMemOwn = false;
        IxveVio3DNativeJNI.delete_SCRTSceneEntity(nativePointer);
      }
      nativePointer = 0;
    }
    super.delete();
  }

  @Override
  public void finalize() {
    // Garbage collection triggers the same release as an explicit delete, so an owned entity that
    // is never deleted is freed if the collector finalizes it.
    delete();
  }

  public static void forceLink() {
    IxveVio3DNativeJNI.SCRTSceneEntity_forceLink();
  }

  public int getKind() {
    // An exact SCRTSceneEntity uses the normal native call. For a Java subclass the explicit
    // variant runs the native base implementation, so a subclass override that calls super does
    // not loop back through the director into itself. The other overridable methods below use this
    // same branch.
    if (getClass() == SCRTSceneEntity.class) {
      return IxveVio3DNativeJNI.SCRTSceneEntity_getKind(nativePointer, this);
    } else {
      return IxveVio3DNativeJNI.SCRTSceneEntity_getKindSwigExplicitSCRTSceneEntity(nativePointer, this);
    }
  }

  public SWIGTYPE_p_SCRTMesh getMesh() {
    long cPtr = 0;
    if (getClass() == SCRTSceneEntity.class) {
      cPtr = IxveVio3DNativeJNI.SCRTSceneEntity_getMesh(nativePointer, this);
    } else {
      cPtr = IxveVio3DNativeJNI.SCRTSceneEntity_getMeshSwigExplicitSCRTSceneEntity(nativePointer, this);
    }
    // A zero address means no mesh and yields null; otherwise the wrapper is created non-owning,
    // so the mesh stays owned on the native side.
    return (cPtr == 0) ? null : new SWIGTYPE_p_SCRTMesh(cPtr, false);
  }

  public TSRTexture getHeightMap() {
    long cPtr = 0;
    if (getClass() == SCRTSceneEntity.class) {
      cPtr = IxveVio3DNativeJNI.SCRTSceneEntity_getHeightMap(nativePointer, this);
    } else {
      cPtr = IxveVio3DNativeJNI.SCRTSceneEntity_getHeightMapSwigExplicitSCRTSceneEntity(nativePointer, this);
    }
    return (cPtr == 0) ? null : new TSRTexture(cPtr, false);
  }

  @Override
  public void setPosition(TSRVector3 position) {
    if (getClass() == SCRTSceneEntity.class) {
      IxveVio3DNativeJNI.SCRTSceneEntity_setPosition(nativePointer, this, TSRVector3.getCPtr(position), position);
    } else {
      IxveVio3DNativeJNI.SCRTSceneEntity_setPositionSwigExplicitSCRTSceneEntity(nativePointer, this, TSRVector3.getCPtr(position), position);
    }
  }

  @Override
  public void setRotation(TSRVector3 axis,
      float angleInDegrees) {
    if (getClass() == SCRTSceneEntity.class) {
      IxveVio3DNativeJNI.SCRTSceneEntity_setRotation(nativePointer, this, TSRVector3.getCPtr(axis), axis, angleInDegrees);
    } else {
      IxveVio3DNativeJNI.SCRTSceneEntity_setRotationSwigExplicitSCRTSceneEntity(nativePointer, this, TSRVector3.getCPtr(axis), axis, angleInDegrees);
    }
  }

  @Override
  public void setScale(TSRVector3 vector) {
    if (getClass() == SCRTSceneEntity.class) {
      IxveVio3DNativeJNI.SCRTSceneEntity_setScale(nativePointer, this, TSRVector3.getCPtr(vector), vector);
    } else {
      IxveVio3DNativeJNI.SCRTSceneEntity_setScaleSwigExplicitSCRTSceneEntity(nativePointer, this, TSRVector3.getCPtr(vector), vector);
    }
  }

  public void subscribeChildEntities(SCRTSceneEntityChildEntitiesObserver internal) {
    // Has one native entry whatever the Java class, unlike the methods that branch on getClass; a
    // null observer is passed as address zero.
    IxveVio3DNativeJNI.SCRTSceneEntity_subscribeChildEntities(nativePointer, this, SCRTSceneEntityChildEntitiesObserver.getCPtr(internal), internal);
  }

  public void unsubscribeChildEntities(SCRTSceneEntityChildEntitiesObserver internal) {
    IxveVio3DNativeJNI.SCRTSceneEntity_unsubscribeChildEntities(nativePointer, this, SCRTSceneEntityChildEntitiesObserver.getCPtr(internal), internal);
  }

  public void setWorld(SCRTSceneWorld world) {
    IxveVio3DNativeJNI.SCRTSceneEntity_setWorld(nativePointer, this, SCRTSceneWorld.getCPtr(world), world);
  }

  public SCRTSceneWorld getWorld() {
    long cPtr = IxveVio3DNativeJNI.SCRTSceneEntity_getWorld(nativePointer, this);
    return (cPtr == 0) ? null : new SCRTSceneWorld(cPtr, false);
  }

  public void setVisible(boolean visible) {
    IxveVio3DNativeJNI.SCRTSceneEntity_setVisible(nativePointer, this, visible);
  }

  public boolean isVisible() {
    return IxveVio3DNativeJNI.SCRTSceneEntity_isVisible(nativePointer, this);
  }

  public void setMaterial(TSRMaterial pMat) {
    if (getClass() == SCRTSceneEntity.class) {
      IxveVio3DNativeJNI.SCRTSceneEntity_setMaterial(nativePointer, this, TSRMaterial.getCPtr(pMat), pMat);
    } else {
      IxveVio3DNativeJNI.SCRTSceneEntity_setMaterialSwigExplicitSCRTSceneEntity(nativePointer, this, TSRMaterial.getCPtr(pMat), pMat);
    }
  }

  public void setEntityId(int uiValue) {
    IxveVio3DNativeJNI.SCRTSceneEntity_setEntityId(nativePointer, this, uiValue);
  }

  public int getEntityId() {
    return IxveVio3DNativeJNI.SCRTSceneEntity_getEntityId(nativePointer, this);
  }

  public TSRSelectionHelper getSelectionHelper() {
    long cPtr = IxveVio3DNativeJNI.SCRTSceneEntity_getSelectionHelper(nativePointer, this);
    return (cPtr == 0) ? null : new TSRSelectionHelper(cPtr, false);
  }

  public SWIGTYPE_p_SCRTObservableCollectionT_SCRTSceneEntity_p_t getChildEntities() {
    // Unlike the other pointer getters this one has no zero check, so it always returns a
    // non-owning wrapper, even if the native address is zero.
    return new SWIGTYPE_p_SCRTObservableCollectionT_SCRTSceneEntity_p_t(IxveVio3DNativeJNI.SCRTSceneEntity_getChildEntities(nativePointer, this), false);
  }

  @Override
  public void render() {
    if (getClass() == SCRTSceneEntity.class) {
      IxveVio3DNativeJNI.SCRTSceneEntity_render(nativePointer, this);
    } else {
      IxveVio3DNativeJNI.SCRTSceneEntity_renderSwigExplicitSCRTSceneEntity(nativePointer, this);
    }
  }

  @Override
  public void renderRaw() {
    if (getClass() == SCRTSceneEntity.class) {
      IxveVio3DNativeJNI.SCRTSceneEntity_renderRaw(nativePointer, this);
    } else {
      IxveVio3DNativeJNI.SCRTSceneEntity_renderRawSwigExplicitSCRTSceneEntity(nativePointer, this);
    }
  }

  @Override
  public void debugRender() {
    if (getClass() == SCRTSceneEntity.class) {
      IxveVio3DNativeJNI.SCRTSceneEntity_debugRender(nativePointer, this);
    } else {
      IxveVio3DNativeJNI.SCRTSceneEntity_debugRenderSwigExplicitSCRTSceneEntity(nativePointer, this);
    }
  }

  @Override
  public void update(float deltaTime) {
    if (getClass() == SCRTSceneEntity.class) {
      IxveVio3DNativeJNI.SCRTSceneEntity_update(nativePointer, this, deltaTime);
    } else {
      IxveVio3DNativeJNI.SCRTSceneEntity_updateSwigExplicitSCRTSceneEntity(nativePointer, this, deltaTime);
    }
  }

  @Override
  public void updateVisibility(TSRCamera pCurrentCaemra,
      long uiFrameId) {
    if (getClass() == SCRTSceneEntity.class) {
      IxveVio3DNativeJNI.SCRTSceneEntity_updateVisibility(nativePointer, this, TSRCamera.getCPtr(pCurrentCaemra), pCurrentCaemra, uiFrameId);
    } else {
      IxveVio3DNativeJNI.SCRTSceneEntity_updateVisibilitySwigExplicitSCRTSceneEntity(nativePointer, this, TSRCamera.getCPtr(pCurrentCaemra), pCurrentCaemra, uiFrameId);
    }
  }

  public int getChildrenCountInternal() {
    return IxveVio3DNativeJNI.SCRTSceneEntity_getChildrenCountInternal(nativePointer, this);
  }

  public SCRTSceneEntity getChildInternal(long uiIndex) {
    // Each call builds a new plain SCRTSceneEntity wrapper. The result is never the Java subclass
    // instance that was added, and it is not == to the wrapper from an earlier call.
    long cPtr = IxveVio3DNativeJNI.SCRTSceneEntity_getChildInternal(nativePointer, this, uiIndex);
    return (cPtr == 0) ? null : new SCRTSceneEntity(cPtr, false);
  }

  public void addChildEntityInternal(SCRTSceneEntity entity) {
    // The child is passed as its address plus the Java object, and neither wrapper's ownership
    // flag changes.
    IxveVio3DNativeJNI.SCRTSceneEntity_addChildEntityInternal(nativePointer, this, SCRTSceneEntity.getCPtr(entity), entity);
  }

  public void clearChildEntitiesInternal() {
    IxveVio3DNativeJNI.SCRTSceneEntity_clearChildEntitiesInternal(nativePointer, this);
  }

  public void removeChildEntityInternal(SCRTSceneEntity entity) {
    IxveVio3DNativeJNI.SCRTSceneEntity_removeChildEntityInternal(nativePointer, this, SCRTSceneEntity.getCPtr(entity), entity);
  }

  public SWIGTYPE_p_TSRBBox getBounds() {
    long cPtr = 0;
    if (getClass() == SCRTSceneEntity.class) {
      cPtr = IxveVio3DNativeJNI.SCRTSceneEntity_getBounds(nativePointer, this);
    } else {
      cPtr = IxveVio3DNativeJNI.SCRTSceneEntity_getBoundsSwigExplicitSCRTSceneEntity(nativePointer, this);
    }
    return (cPtr == 0) ? null : new SWIGTYPE_p_TSRBBox(cPtr, false);
  }

  public void onEngineRestart() {
    if (getClass() == SCRTSceneEntity.class) {
      IxveVio3DNativeJNI.SCRTSceneEntity_onEngineRestart(nativePointer, this);
    } else {
      IxveVio3DNativeJNI.SCRTSceneEntity_onEngineRestartSwigExplicitSCRTSceneEntity(nativePointer, this);
    }
  }

  public static String getObjectTypeName() {
    return IxveVio3DNativeJNI.SCRTSceneEntity_getObjectTypeName();
  }

  @Override
  public SWIGTYPE_p_TSRObjectType getObjectType() {
    long cPtr = 0;
    if (getClass() == SCRTSceneEntity.class) {
      cPtr = IxveVio3DNativeJNI.SCRTSceneEntity_getObjectType(nativePointer, this);
    } else {
      cPtr = IxveVio3DNativeJNI.SCRTSceneEntity_getObjectTypeSwigExplicitSCRTSceneEntity(nativePointer, this);
    }
    return (cPtr == 0) ? null : new SWIGTYPE_p_TSRObjectType(cPtr, false);
  }

  public static SWIGTYPE_p_TSRObjectType staticClass() {
    long cPtr = IxveVio3DNativeJNI.SCRTSceneEntity_staticClass();
    return (cPtr == 0) ? null : new SWIGTYPE_p_TSRObjectType(cPtr, false);
  }

  public void swigReleaseOwnership() {
    // Stops this wrapper from freeing the entity on delete and passes false to change_ownership
    // for the native side.
    swigCMemOwn = false;
    IxveVio3DNativeJNI.SCRTSceneEntity_change_ownership(this, nativePointer, false);
  }

  public void swigTakeOwnership() {
    // Makes delete free the native entity again; both the Java flag and the change_ownership call
    // are set to true.
    swigCMemOwn = true;
    IxveVio3DNativeJNI.SCRTSceneEntity_change_ownership(this, nativePointer, true);
  }

  public void swigDirectorDisconnect() {
    // Clearing ownership first means the following delete only zeroes nativePointer and runs the
    // base delete, without calling delete_SCRTSceneEntity.
    swigCMemOwn = false;
    delete();
  }

}
