/*
 * Forwards mesh-building calls to a native object: vertex positions in two to four components,
 * texture coordinates, colors and selection colors, plus begin and end calls and mesh creation.
 * Each method passes the stored address and this wrapper to one JNI function. Float arrays go
 * straight to native code, and their lengths are not checked on the Java side.
 */
package com.ixvevio.charting3d.interop;

public class SCRTImmediateMesh {
  /**
   * When set, delete() frees the native builder; cleared before freeing so it is freed only once.
   */
  public transient boolean swigCMemOwn;
  /**
   * Native builder address; 0 after delete().
   */
  private transient long cPtr;

  public SCRTImmediateMesh(long cPtr, boolean cMemoryOwn) {
    this.swigCMemOwn = cMemoryOwn;
    this.cPtr = cPtr;
  }

  public static long getCPtr(SCRTImmediateMesh obj) {
    return obj == null ? 0L : obj.cPtr;
  }

  public void finalize() {
    this.delete();
  }

  public synchronized void delete() {
    if(this.cPtr != 0L) {
      if(this.swigCMemOwn) {
        this.swigCMemOwn = false;
        IxveVio3DNativeJNI.delete_SCRTImmediateMesh(this.cPtr);
      }

      this.cPtr = 0L;
    }

  }

  public void vertex2f(float x, float y) {
    IxveVio3DNativeJNI.SCRTImmediateMesh_vertex2f(this.cPtr, this, x, y);
  }

  /**
   * Array form of vertex2f; the array goes through unchanged and its length is not checked here.
   */
  public void vertex2fv(float[] xy) {
    IxveVio3DNativeJNI.SCRTImmediateMesh_vertex2fv(this.cPtr, this, xy);
  }

  public void vertex3f(float x, float y, float z) {
    IxveVio3DNativeJNI.SCRTImmediateMesh_vertex3f(this.cPtr, this, x, y, z);
  }

  public void vertex3fv(float[] xyz) {
    IxveVio3DNativeJNI.SCRTImmediateMesh_vertex3fv(this.cPtr, this, xyz);
  }

  public void vertex4f(float x, float y, float z, float w) {
    IxveVio3DNativeJNI.SCRTImmediateMesh_vertex4f(this.cPtr, this, x, y, z, w);
  }

  public void vertex4fv(float[] xyzw) {
    IxveVio3DNativeJNI.SCRTImmediateMesh_vertex4fv(this.cPtr, this, xyzw);
  }

  public void texCoord2f(float u, float v) {
    IxveVio3DNativeJNI.SCRTImmediateMesh_texCoord2f(this.cPtr, this, u, v);
  }

  public void texCoord2fv(float[] uv) {
    IxveVio3DNativeJNI.SCRTImmediateMesh_texCoord2fv(this.cPtr, this, uv);
  }

  /**
   * Takes the color as a single int, unlike the float forms below, which take separate channels.
   */
  public void color(int color) {
    IxveVio3DNativeJNI.SCRTImmediateMesh_color(this.cPtr, this, color);
  }

  public void color3f(float r, float g, float b) {
    IxveVio3DNativeJNI.SCRTImmediateMesh_color3f(this.cPtr, this, r, g, b);
  }

  public void color3fv(float[] rgb) {
    IxveVio3DNativeJNI.SCRTImmediateMesh_color3fv(this.cPtr, this, rgb);
  }

  public void color4f(float r, float g, float b, float a) {
    IxveVio3DNativeJNI.SCRTImmediateMesh_color4f(this.cPtr, this, r, g, b, a);
  }

  public void color4fv(float[] rgba) {
    IxveVio3DNativeJNI.SCRTImmediateMesh_color4fv(this.cPtr, this, rgba);
  }

  /**
   * The topology arrives as a plain int and is passed through unchecked.
   */
  public void begin(int primitiveTopology) {
    IxveVio3DNativeJNI.SCRTImmediateMesh_begin(this.cPtr, this, primitiveTopology);
  }

  public void end() {
    // The two end overloads call different native entry points; this one passes no shader effect.
    IxveVio3DNativeJNI.SCRTImmediateMesh_end__SWIG_0(this.cPtr, this);
  }

  public void end(TSRShaderEffect effect) {
    // A null effect sends address 0 to the effect-taking entry point.
    IxveVio3DNativeJNI.SCRTImmediateMesh_end__SWIG_1(this.cPtr, this, TSRShaderEffect.getCPtr(effect), effect);
  }

  public void selectionColorA(int color) {
    IxveVio3DNativeJNI.SCRTImmediateMesh_selectionColorA(this.cPtr, this, color);
  }

  public void selectionColorB(int color) {
    IxveVio3DNativeJNI.SCRTImmediateMesh_selectionColorB(this.cPtr, this, color);
  }

  public TSRMesh createMesh() {
    long cPtr = IxveVio3DNativeJNI.SCRTImmediateMesh_createMesh(this.cPtr, this);
    // The mesh wrapper is non-owning, so it never frees the mesh it points to; a zero address
    // gives null.
    return cPtr == 0L?null:new TSRMesh(cPtr, false);
  }

  public void setVertices(sIMVertex inputArray, long numVertices) {
    // Only the address of the first vertex and the count go to native code, so numVertices is what
    // tells it how many vertices to read.
    IxveVio3DNativeJNI.SCRTImmediateMesh_setVertices(this.cPtr, this, sIMVertex.getCPtr(inputArray), inputArray, numVertices);
  }

  public SCRTImmediateMesh() {
    // Builds a new native builder owned by this wrapper.
    this(IxveVio3DNativeJNI.new_SCRTImmediateMesh(), true);
  }
}
