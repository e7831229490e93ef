/*
 * Opaque holder of a native address for the CollectionChangedArgs type in the class name. The
 * boolean constructor argument is discarded, the no-arg form stores 0, and getCPtr returns 0 for
 * null.
 */
package com.ixvevio.charting3d.interop;

public class SWIGTYPE_p_SCRTObservableCollectionT_SCRTSceneEntity_p_t__CollectionChangedArgs  {
  private transient long nativePtr;

  public SWIGTYPE_p_SCRTObservableCollectionT_SCRTSceneEntity_p_t__CollectionChangedArgs(long nativePtr, boolean ignore) {
    this.nativePtr = nativePtr;
  }

  public SWIGTYPE_p_SCRTObservableCollectionT_SCRTSceneEntity_p_t__CollectionChangedArgs() {
    this.nativePtr = 0;
  }

  public static long getCPtr(SWIGTYPE_p_SCRTObservableCollectionT_SCRTSceneEntity_p_t__CollectionChangedArgs obj) {
    return (obj == null) ? 0 : obj.nativePtr;
  }
}
