/*
 * Wraps a native observer of child-entity collection changes. It can only be built around an
 * existing native address, and delete frees that object only when the wrapper was created as its
 * owner.
 */
package com.ixvevio.charting3d.interop;

public class SCRTSceneEntityChildEntitiesObserver {
  public transient boolean swigCMemOwn;
  private transient long nativePointer;

  public SCRTSceneEntityChildEntitiesObserver(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    nativePointer = cPtr;
  }

  public static long getCPtr(SCRTSceneEntityChildEntitiesObserver obj) {
    return (obj == null) ? 0 : obj.nativePointer;
  }

  public synchronized void delete() {
    if (nativePointer != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        IxveVio3DNativeJNI.delete_SCRTSceneEntityChildEntitiesObserver(nativePointer);
      }
      nativePointer = 0;
    }
  }

  @Override
  public void finalize() {
    delete();
  }

  public void onObservableCollectionChanged(SWIGTYPE_p_SCRTObservableCollectionT_SCRTSceneEntity_p_t__CollectionChangedArgs args) {
    // Forwards the change arguments by address alone, without the Java args object.
    IxveVio3DNativeJNI.SCRTSceneEntityChildEntitiesObserver_onObservableCollectionChanged(nativePointer, this, SWIGTYPE_p_SCRTObservableCollectionT_SCRTSceneEntity_p_t__CollectionChangedArgs.getCPtr(args));
  }

}
