/*
 * Exposes the native renderer's global functions as static Java calls. They fall into device
 * start-up and shutdown, scene and immediate-mode batches, render-state push and pop, heightmap
 * and gradient textures, shader, mesh and state lookups, selection-id encoding and picking, and
 * vector math helpers. Object arguments cross as the raw pointer from each wrapper's getCPtr, and
 * most pointer results become typed wrappers or null when native returns zero. The class keeps no
 * fields of its own, so nothing on the Java side tracks begin/end or push/pop pairing; balancing
 * those calls is left to the caller.
 */
package com.ixvevio.charting3d.interop;

import java.math.BigInteger;

/**
 * Static entry point to the native 3D renderer. Every method forwards straight to
 * IxveVio3DNativeJNI and adds no checks of its own. Native pointers come back wrapped, and the
 * ownership flag passed to each wrapper decides which side releases the object.
 */
public class IxveVio3DNative implements IxveVio3DNativeConstants {
  /**
   * Two signed 16-bit indices go to the native encoder unchanged, negative values included, and
   * the packed int comes back as is with no range check on this side.
   */
  public static int encodeHeightmapIndices(short idxX, short idxZ) {
    return IxveVio3DNativeJNI.encodeHeightmapIndices(idxX, idxZ);
  }

  /**
   * The boolean from native is returned unchanged, and both short arrays are handed over with no
   * length check here; arg0 and arg1 pass through as plain ints.
   */
  public static boolean getHeightmapIndices(int arg0, int arg1, short[] arg2, short[] arg3) {
    return IxveVio3DNativeJNI.getHeightmapIndices(arg0, arg1, arg2, arg3);
  }

  /**
   * This getter and the setter below reach the same native flag with no Java cache, so a value set
   * is only ever observed by asking native again.
   */
  public static boolean getIsEnabledSelectionPass() {
    return IxveVio3DNativeJNI.getIsEnabledSelectionPass();
  }

  public static void setIsEnabledSelectionPass(boolean isEnabled) {
    IxveVio3DNativeJNI.setIsEnabledSelectionPass(isEnabled);
  }

  /**
   * A zero pointer from native yields null, so callers must handle a missing shader. Every shader
   * getter in this class builds its wrapper with ownership false in the same way.
   */
  public static TSRShaderEffect getSelectionShader() {
    long cPtr = IxveVio3DNativeJNI.getSelectionShader();
    return (cPtr == 0) ? null : new TSRShaderEffect(cPtr, false);
  }

  /**
   * Overload numbering runs in reverse here: the no-argument form calls init__SWIG_1 and the int
   * form calls init__SWIG_0, so editing one overload means editing its numbered entry, not the one
   * in the same position.
   */
  public static void init() {
    IxveVio3DNativeJNI.init__SWIG_1();
  }

  /**
   * The flag goes through as a plain int; no bit values are checked on the Java side.
   */
  public static void init(int debugDeviceFlag) {
    IxveVio3DNativeJNI.init__SWIG_0(debugDeviceFlag);
  }

  /**
   * Nothing here clears or invalidates wrappers handed out earlier; they keep whatever raw pointer
   * they were built with after this call.
   */
  public static void shutdown() {
    IxveVio3DNativeJNI.shutdown();
  }

  /**
   * No Java-side flag records that begin was called, so the vertex, color and texCoord calls below
   * are forwarded whether or not a batch is open.
   */
  public static void begin(int hint) {
    IxveVio3DNativeJNI.begin(hint);
  }

  public static void vertex2f(float x, float y) {
    IxveVio3DNativeJNI.vertex2f(x, y);
  }

  /**
   * The array form passes the whole float[] with no length check here, so a one-element or empty
   * array reaches native code as given.
   */
  public static void vertex2fv(float[] v) {
    IxveVio3DNativeJNI.vertex2fv(v);
  }

  public static void vertex3f(float x, float y, float z) {
    IxveVio3DNativeJNI.vertex3f(x, y, z);
  }

  public static void vertex3fv(float[] v) {
    IxveVio3DNativeJNI.vertex3fv(v);
  }

  public static void vertex4f(float x, float y, float z, float w) {
    IxveVio3DNativeJNI.vertex4f(x, y, z, w);
  }

  public static void vertex4fv(float[] v) {
    IxveVio3DNativeJNI.vertex4fv(v);
  }

  public static void color3f(float r, float g, float b) {
    IxveVio3DNativeJNI.color3f(r, g, b);
  }

  public static void color3fv(float[] c) {
    IxveVio3DNativeJNI.color3fv(c);
  }

  /**
   * One packed int carries every channel, unlike color4f with its four floats; a colour whose top
   * byte is 0xFF, such as 0xFF00FF00, is negative as a Java int and is still passed unchanged.
   */
  public static void colorARGB(int a) {
    IxveVio3DNativeJNI.colorARGB(a);
  }

  public static void color4f(float r, float g, float b, float a) {
    IxveVio3DNativeJNI.color4f(r, g, b, a);
  }

  public static void color4fv(float[] c) {
    IxveVio3DNativeJNI.color4fv(c);
  }

  public static void texCoord2f(float s, float t) {
    IxveVio3DNativeJNI.texCoord2f(s, t);
  }

  public static void texCoord2fv(float[] st) {
    IxveVio3DNativeJNI.texCoord2fv(st);
  }

  /**
   * The no-argument end maps to end__SWIG_1; the overload that takes a shader effect further down
   * maps to end__SWIG_0.
   */
  public static void end() {
    IxveVio3DNativeJNI.end__SWIG_1();
  }

  /**
   * Zero from native becomes null; the wrapper is built with ownership false.
   */
  public static TSRMesh createLitMesh() {
    long cPtr = IxveVio3DNativeJNI.createLitMesh();
    return (cPtr == 0) ? null : new TSRMesh(cPtr, false);
  }

  /**
   * Unlike createLitMesh just above, this wrapper is built with ownership true, so the two meshes
   * differ in which side releases them; swapping one call for the other changes who frees the
   * mesh.
   */
  public static TSRMesh createMesh() {
    long cPtr = IxveVio3DNativeJNI.createMesh();
    return (cPtr == 0) ? null : new TSRMesh(cPtr, true);
  }

  /**
   * heights goes over as a float[] with no check here against width and height, and range travels
   * as pointer plus wrapper like every typed object argument.
   */
  public static TSRTexture createHeightmapTexture(long width, long height, float[] heights, TSRVector4 range) {
    // SWIG passes each wrapper object next to its raw pointer so the Java object stays reachable
    // until the native call returns, keeping the garbage collector from releasing the native
    // memory mid-call.
    long cPtr = IxveVio3DNativeJNI.createHeightmapTexture(width, height, heights, TSRVector4.getCPtr(range), range);
    return (cPtr == 0) ? null : new TSRTexture(cPtr, false);
  }

  public static TSRTexture createHeightmapOffsetsTexture(long width, long height, float[] heights) {
    long cPtr = IxveVio3DNativeJNI.createHeightmapOffsetsTexture(width, height, heights);
    return (cPtr == 0) ? null : new TSRTexture(cPtr, false);
  }

  /**
   * The gradient stop vector is an opaque SWIGTYPE pointer, so only its raw pointer is sent,
   * without the wrapper reference that typed parameters carry alongside.
   */
  public static TSRTexture createGradientTexture(long width, SWIGTYPE_p_std__vectorT_TSRGradientStop_t arg1) {
    long cPtr = IxveVio3DNativeJNI.createGradientTexture(width, SWIGTYPE_p_std__vectorT_TSRGradientStop_t.getCPtr(arg1));
    return (cPtr == 0) ? null : new TSRTexture(cPtr, false);
  }

  /**
   * An existing texture is updated in place, so no wrapper is created and ownership stays as it
   * was; the native boolean is the only sign of success or failure.
   */
  public static boolean updateHeightmapTexture(TSRTexture texture, float[] heights, TSRVector4 range) {
    return IxveVio3DNativeJNI.updateHeightmapTexture(TSRTexture.getCPtr(texture), texture, heights, TSRVector4.getCPtr(range), range);
  }

  /**
   * Same shape as updateHeightmapTexture but with no range argument; offsets goes through with no
   * length check here.
   */
  public static boolean updateHeightmapOffsetTexture(TSRTexture texture, float[] offsets) {
    return IxveVio3DNativeJNI.updateHeightmapOffsetTexture(TSRTexture.getCPtr(texture), texture, offsets);
  }

  public static void setHeightmapMeshSize(float width, float depth) {
    IxveVio3DNativeJNI.setHeightmapMeshSize(width, depth);
  }

  /**
   * This class stores no reference to the texture, so keeping it alive for as long as native code
   * may use it is up to the caller; the three setters below behave the same way.
   */
  public static void setCellInfoTexture(TSRTexture texture) {
    IxveVio3DNativeJNI.setCellInfoTexture(TSRTexture.getCPtr(texture), texture);
  }

  public static void setIndexingTexture(TSRTexture texture) {
    IxveVio3DNativeJNI.setIndexingTexture(TSRTexture.getCPtr(texture), texture);
  }

  public static void setHeightmapOffsetsTexture(TSRTexture texture) {
    IxveVio3DNativeJNI.setHeightmapOffsetsTexture(TSRTexture.getCPtr(texture), texture);
  }

  public static void setHeightmapTexture(TSRTexture texture) {
    IxveVio3DNativeJNI.setHeightmapTexture(TSRTexture.getCPtr(texture), texture);
  }

  /**
   * Both floats are forwarded as given; a scale of 0 or a negative offset is not rejected on this
   * side.
   */
  public static void setHeightmapHeightsScaleAndOffset(float scale, float offset) {
    IxveVio3DNativeJNI.setHeightmapHeightsScaleAndOffset(scale, offset);
  }

  /**
   * scale and offset are both TSRVector4 wrappers passed by pointer plus reference, in that order;
   * swapping the arguments swaps what native receives.
   */
  public static void setHeightmapOffsetScale(TSRVector4 scale, TSRVector4 offset) {
    IxveVio3DNativeJNI.setHeightmapOffsetScale(TSRVector4.getCPtr(scale), scale, TSRVector4.getCPtr(offset), offset);
  }

  public static void setWorldXZOffsetSize(TSRVector4 source) {
    IxveVio3DNativeJNI.setWorldXZOffsetSize(TSRVector4.getCPtr(source), source);
  }

  /**
   * A single sIMVertex wrapper travels with a separate count, and the count is checked against
   * nothing here, so zero or a negative value is forwarded as is.
   */
  public static void instanceVertices(sIMVertex vertexData, int count) {
    IxveVio3DNativeJNI.instanceVertices(sIMVertex.getCPtr(vertexData), vertexData, count);
  }

  public static void pointVertices(sIMVertex vertexData, int count) {
    IxveVio3DNativeJNI.pointVertices(sIMVertex.getCPtr(vertexData), vertexData, count);
  }

  public static void setGradientParams(SCRTGradientParams gradientParams) {
    IxveVio3DNativeJNI.setGradientParams(SCRTGradientParams.getCPtr(gradientParams), gradientParams);
  }

  public static void setGradientYMinMax(float min, float max) {
    IxveVio3DNativeJNI.setGradientYMinMax(min, max);
  }

  /**
   * Each push has a matching pop below with no Java-side depth counter, so an unbalanced pop is
   * not caught by this class.
   */
  public static void pushBlendState(TSRBlendState blendState) {
    IxveVio3DNativeJNI.pushBlendState(TSRBlendState.getCPtr(blendState), blendState);
  }

  public static void popBlendState() {
    IxveVio3DNativeJNI.popBlendState();
  }

  public static void renderFullScreenQuad(TSRShaderEffect effect) {
    IxveVio3DNativeJNI.renderFullScreenQuad(TSRShaderEffect.getCPtr(effect), effect);
  }

  /**
   * Same call as renderFullScreenQuad plus one TSRVector4 of coordinate scale and offset passed by
   * pointer and reference.
   */
  public static void renderFullScreenTexturedQuad(TSRShaderEffect effect, TSRVector4 coordScaleOffset) {
    IxveVio3DNativeJNI.renderFullScreenTexturedQuad(TSRShaderEffect.getCPtr(effect), effect, TSRVector4.getCPtr(coordScaleOffset), coordScaleOffset);
  }

  public static void renderUnitQuad(TSRShaderEffect effect) {
    IxveVio3DNativeJNI.renderUnitQuad(TSRShaderEffect.getCPtr(effect), effect);
  }

  /**
   * No zero check is made before wrapping, so this never returns null even when native hands back
   * zero; the wrapper does not own the pointer.
   */
  public static SWIGTYPE_p_p_TSRTextureManager textureManager() {
    return new SWIGTYPE_p_p_TSRTextureManager(IxveVio3DNativeJNI.textureManager(), false);
  }

  /**
   * No Java state marks a scene as open, so pairing beginScene with endScene rests entirely with
   * the caller.
   */
  public static void beginScene() {
    IxveVio3DNativeJNI.beginScene();
  }

  public static void endScene() {
    IxveVio3DNativeJNI.endScene();
  }

  /**
   * Unlike getDefaultDepthStencilState below, there is no zero check, so a wrapper is always
   * returned, possibly around a zero pointer.
   */
  public static TSRDepthStencilState getDepthStencilState() {
    return new TSRDepthStencilState(IxveVio3DNativeJNI.getDepthStencilState(), false);
  }

  public static TSRDepthStencilState getDefaultDepthStencilState() {
    long cPtr = IxveVio3DNativeJNI.getDefaultDepthStencilState();
    return (cPtr == 0) ? null : new TSRDepthStencilState(cPtr, false);
  }

  /**
   * Like getDepthStencilState, this wraps without a zero check and with ownership false, so it
   * never returns null; getRasterizerState below follows the same pattern.
   */
  public static TSRBlendState getBlendState() {
    return new TSRBlendState(IxveVio3DNativeJNI.getBlendState(), false);
  }

  public static TSRRasterizerState getRasterizerState() {
    return new TSRRasterizerState(IxveVio3DNativeJNI.getRasterizerState(), false);
  }

  public static void setTextureDimensions(int width, int height) {
    IxveVio3DNativeJNI.setTextureDimensions(width, height);
  }

  public static SWIGTYPE_p_TSRVertexDeclaration getDefaultVertexDeclaration() {
    long cPtr = IxveVio3DNativeJNI.getDefaultVertexDeclaration();
    return (cPtr == 0) ? null : new SWIGTYPE_p_TSRVertexDeclaration(cPtr, false);
  }

  /**
   * The selection id travels as a Java long, the same type encodeSelectionId returns, so an
   * encoded id can be passed straight in.
   */
  public static void selectionColor(long selectionID) {
    IxveVio3DNativeJNI.selectionColor(selectionID);
  }

  /**
   * Takes an int array rather than a single int and returns an int; the array reaches native code
   * unchanged with no length check here.
   */
  public static int argbToAbgr(int[] color) {
    return IxveVio3DNativeJNI.argbToAbgr(color);
  }

  /**
   * Two ints go in and a long comes back unchanged from native; the decodeSelectionId overloads
   * below take that long back.
   */
  public static long encodeSelectionId(int meshIdx, int vertexIdx) {
    return IxveVio3DNativeJNI.encodeSelectionId(meshIdx, vertexIdx);
  }

  /**
   * Returns void, so the output arrays are the only values this signature hands back; this int[]
   * form maps to decodeSelectionId__SWIG_0.
   */
  public static void decodeSelectionId(long selectionID, int[] meshIdx, int[] vertexIdx) {
    IxveVio3DNativeJNI.decodeSelectionId__SWIG_0(selectionID, meshIdx, vertexIdx);
  }

  /**
   * Second decode form, mapped to decodeSelectionId__SWIG_1, returning two short[] instead of one
   * int[] for the part after the mesh index.
   */
  public static void decodeSelectionId(long selectionID, int[] meshIdx, short[] xIdx, short[] yIdx) {
    IxveVio3DNativeJNI.decodeSelectionId__SWIG_1(selectionID, meshIdx, xIdx, yIdx);
  }

  public static void setSelectionColorConstant(long selectionID) {
    IxveVio3DNativeJNI.setSelectionColorConstant(selectionID);
  }

  public static void setPointsSize(float val) {
    IxveVio3DNativeJNI.setPointsSize(val);
  }

  public static void renderBackgroundTexture(TSRTexture texture) {
    IxveVio3DNativeJNI.renderBackgroundTexture(TSRTexture.getCPtr(texture), texture);
  }

  public static void setPackedFloatParams(TSRVector4 value) {
    IxveVio3DNativeJNI.setPackedFloatParams(TSRVector4.getCPtr(value), value);
  }

  /**
   * The indexed mesh goes by pointer plus reference; the result is wrapped with ownership false
   * and is null when native returns zero.
   */
  public static SCRTInstancesMesh createInstancesMesh(TSRIndexedMesh indexedMesh) {
    long cPtr = IxveVio3DNativeJNI.createInstancesMesh(TSRIndexedMesh.getCPtr(indexedMesh), indexedMesh);
    return (cPtr == 0) ? null : new SCRTInstancesMesh(cPtr, false);
  }

  /**
   * self comes first and increments second, both by pointer, with nothing returned, so any result
   * can only be seen through the matrices passed.
   */
  public static void incrementBy(TSRMatrix4 self, TSRMatrix4 increments) {
    IxveVio3DNativeJNI.incrementBy(TSRMatrix4.getCPtr(self), self, TSRMatrix4.getCPtr(increments), increments);
  }

  /**
   * The effect-taking end maps to end__SWIG_0, the counterpart of the no-argument form above.
   */
  public static void end(TSRShaderEffect effect) {
    IxveVio3DNativeJNI.end__SWIG_0(TSRShaderEffect.getCPtr(effect), effect);
  }

  public static void setLitAmbientColorConstant(TSRVector3 value) {
    IxveVio3DNativeJNI.setLitAmbientColorConstant(TSRVector3.getCPtr(value), value);
  }

  /**
   * Same signature shape as the int[] decodeSelectionId form, but it calls a separate native
   * function, so the two are not interchangeable on this side.
   */
  public static void splitSelectionId(long selectionID, int[] meshID, int[] vertID) {
    IxveVio3DNativeJNI.splitSelectionId(selectionID, meshID, vertID);
  }

  public static long getSelectionID(int x, int y) {
    return IxveVio3DNativeJNI.getSelectionID(x, y);
  }

  /**
   * The result vector goes by raw pointer only, and the four ints are not ordered or clamped here,
   * so minX greater than maxX is forwarded unchanged.
   */
  public static void gatherSelectionInfoRect(int minX, int minY, int maxX, int maxY, SWIGTYPE_p_std__vectorT_SCRTSelectionInfo_t result) {
    IxveVio3DNativeJNI.gatherSelectionInfoRect(minX, minY, maxX, maxY, SWIGTYPE_p_std__vectorT_SCRTSelectionInfo_t.getCPtr(result));
  }

  /**
   * Built with ownership true and no zero check, so each call returns a fresh Java-owned wrapper,
   * unlike the pointer getters that pass false.
   */
  public static SCRTSelectionInfo getSelectionInfo(int x, int y) {
    return new SCRTSelectionInfo(IxveVio3DNativeJNI.getSelectionInfo(x, y), true);
  }

  /**
   * The ten equalsNative overloads map to equalsNative__SWIG_0 through __SWIG_9 in declaration
   * order and compare natively; Java equals on the wrappers plays no part.
   */
  public static boolean equalsNative(TSRColor3 lhs, TSRColor3 rhs) {
    return IxveVio3DNativeJNI.equalsNative__SWIG_0(TSRColor3.getCPtr(lhs), lhs, TSRColor3.getCPtr(rhs), rhs);
  }

  public static boolean equalsNative(TSRVector2 lhs, TSRVector2 rhs) {
    return IxveVio3DNativeJNI.equalsNative__SWIG_1(TSRVector2.getCPtr(lhs), lhs, TSRVector2.getCPtr(rhs), rhs);
  }

  public static boolean equalsNative(TSRVector4 lhs, TSRVector4 rhs) {
    return IxveVio3DNativeJNI.equalsNative__SWIG_2(TSRVector4.getCPtr(lhs), lhs, TSRVector4.getCPtr(rhs), rhs);
  }

  public static boolean equalsNative(TSRVector3 lhs, TSRVector3 rhs) {
    return IxveVio3DNativeJNI.equalsNative__SWIG_3(TSRVector3.getCPtr(lhs), lhs, TSRVector3.getCPtr(rhs), rhs);
  }

  public static boolean equalsNative(TSRPlane lhs, TSRPlane rhs) {
    return IxveVio3DNativeJNI.equalsNative__SWIG_4(TSRPlane.getCPtr(lhs), lhs, TSRPlane.getCPtr(rhs), rhs);
  }

  public static boolean equalsNative(SCRTFreeSurfaceMeshResourceParams lhs, SCRTFreeSurfaceMeshResourceParams rhs) {
    return IxveVio3DNativeJNI.equalsNative__SWIG_5(SCRTFreeSurfaceMeshResourceParams.getCPtr(lhs), lhs, SCRTFreeSurfaceMeshResourceParams.getCPtr(rhs), rhs);
  }

  /**
   * Opaque SWIGTYPE parameters carry only raw pointers, as do the __SWIG_8 and __SWIG_9 overloads
   * below; no wrapper reference goes along.
   */
  public static boolean equalsNative(SWIGTYPE_p_SCRTFreeSurfaceMeshDisplacementMapResourceParams lhs, SWIGTYPE_p_SCRTFreeSurfaceMeshDisplacementMapResourceParams rhs) {
    return IxveVio3DNativeJNI.equalsNative__SWIG_6(SWIGTYPE_p_SCRTFreeSurfaceMeshDisplacementMapResourceParams.getCPtr(lhs), SWIGTYPE_p_SCRTFreeSurfaceMeshDisplacementMapResourceParams.getCPtr(rhs));
  }

  public static boolean equalsNative(SCRTGridMeshResourceParams lhs, SCRTGridMeshResourceParams rhs) {
    return IxveVio3DNativeJNI.equalsNative__SWIG_7(SCRTGridMeshResourceParams.getCPtr(lhs), lhs, SCRTGridMeshResourceParams.getCPtr(rhs), rhs);
  }

  public static boolean equalsNative(SWIGTYPE_p_SCRTGridHeightmapTextureResourceParams lhs, SWIGTYPE_p_SCRTGridHeightmapTextureResourceParams rhs) {
    return IxveVio3DNativeJNI.equalsNative__SWIG_8(SWIGTYPE_p_SCRTGridHeightmapTextureResourceParams.getCPtr(lhs), SWIGTYPE_p_SCRTGridHeightmapTextureResourceParams.getCPtr(rhs));
  }

  public static boolean equalsNative(SWIGTYPE_p_SCRTGridHeightmapOffsetsTextureResourceParams lhs, SWIGTYPE_p_SCRTGridHeightmapOffsetsTextureResourceParams rhs) {
    return IxveVio3DNativeJNI.equalsNative__SWIG_9(SWIGTYPE_p_SCRTGridHeightmapOffsetsTextureResourceParams.getCPtr(lhs), SWIGTYPE_p_SCRTGridHeightmapOffsetsTextureResourceParams.getCPtr(rhs));
  }

  /**
   * Unlike equalsNative, these take an explicit tolerance float, forwarded with no check for a
   * negative value.
   */
  public static boolean vector3Equality(TSRVector3 lhs, TSRVector3 rhs, float tolerance) {
    return IxveVio3DNativeJNI.vector3Equality(TSRVector3.getCPtr(lhs), lhs, TSRVector3.getCPtr(rhs), rhs, tolerance);
  }

  public static boolean vector4Equality(TSRVector4 lhs, TSRVector4 rhs, float tolerance) {
    return IxveVio3DNativeJNI.vector4Equality(TSRVector4.getCPtr(lhs), lhs, TSRVector4.getCPtr(rhs), rhs, tolerance);
  }

  /**
   * The mask is an opaque unsigned-int pointer passed raw; the result is a new Java-owned
   * TSRVector4 with no zero check.
   */
  public static TSRVector4 vector4SelectWithMask(TSRVector4 lhs, TSRVector4 rhs, SWIGTYPE_p_unsigned_int mask) {
    return new TSRVector4(IxveVio3DNativeJNI.vector4SelectWithMask(TSRVector4.getCPtr(lhs), lhs, TSRVector4.getCPtr(rhs), rhs, SWIGTYPE_p_unsigned_int.getCPtr(mask)), true);
  }

  /**
   * Each vector math helper from here through vector3Floor returns a fresh wrapper built with
   * ownership true and no zero check, so results are Java-owned and never null.
   */
  public static TSRVector4 vector4Min(TSRVector4 lhs, TSRVector4 rhs) {
    return new TSRVector4(IxveVio3DNativeJNI.vector4Min(TSRVector4.getCPtr(lhs), lhs, TSRVector4.getCPtr(rhs), rhs), true);
  }

  public static TSRVector4 vector4Max(TSRVector4 lhs, TSRVector4 rhs) {
    return new TSRVector4(IxveVio3DNativeJNI.vector4Max(TSRVector4.getCPtr(lhs), lhs, TSRVector4.getCPtr(rhs), rhs), true);
  }

  public static TSRVector4 vector4Floor(TSRVector4 value) {
    return new TSRVector4(IxveVio3DNativeJNI.vector4Floor(TSRVector4.getCPtr(value), value), true);
  }

  public static TSRVector4 vector4Round(TSRVector4 value) {
    return new TSRVector4(IxveVio3DNativeJNI.vector4Round(TSRVector4.getCPtr(value), value), true);
  }

  public static TSRVector3 vector3Min(TSRVector3 lhs, TSRVector3 rhs) {
    return new TSRVector3(IxveVio3DNativeJNI.vector3Min(TSRVector3.getCPtr(lhs), lhs, TSRVector3.getCPtr(rhs), rhs), true);
  }

  public static TSRVector3 vector3Max(TSRVector3 lhs, TSRVector3 rhs) {
    return new TSRVector3(IxveVio3DNativeJNI.vector3Max(TSRVector3.getCPtr(lhs), lhs, TSRVector3.getCPtr(rhs), rhs), true);
  }

  public static TSRVector3 vector3Floor(TSRVector3 value) {
    return new TSRVector3(IxveVio3DNativeJNI.vector3Floor(TSRVector3.getCPtr(value), value), true);
  }

  /**
   * The three sort rules return a plain boolean for one pair and differ only in the axis named; no
   * Java Comparator is built here.
   */
  public static boolean vector3SortRuleOnX(TSRVector3 lhs, TSRVector3 rhs) {
    return IxveVio3DNativeJNI.vector3SortRuleOnX(TSRVector3.getCPtr(lhs), lhs, TSRVector3.getCPtr(rhs), rhs);
  }

  public static boolean vector3SortRuleOnY(TSRVector3 lhs, TSRVector3 rhs) {
    return IxveVio3DNativeJNI.vector3SortRuleOnY(TSRVector3.getCPtr(lhs), lhs, TSRVector3.getCPtr(rhs), rhs);
  }

  public static boolean vector3SortRuleOnZ(TSRVector3 lhs, TSRVector3 rhs) {
    return IxveVio3DNativeJNI.vector3SortRuleOnZ(TSRVector3.getCPtr(lhs), lhs, TSRVector3.getCPtr(rhs), rhs);
  }

  /**
   * result comes first and src second, both by pointer; the native boolean is returned unchanged
   * as the only signal of whether inversion succeeded.
   */
  public static boolean tSRMatrix4Invert(TSRMatrix4 result, TSRMatrix4 src) {
    return IxveVio3DNativeJNI.tSRMatrix4Invert(TSRMatrix4.getCPtr(result), result, TSRMatrix4.getCPtr(src), src);
  }

  public static float getVectorsAngle(TSRVector3 vector1, TSRVector3 vector2) {
    return IxveVio3DNativeJNI.getVectorsAngle(TSRVector3.getCPtr(vector1), vector1, TSRVector3.getCPtr(vector2), vector2);
  }

  /**
   * The signed-angle overloads take Vector3_d while getVectorsAngle takes TSRVector3; the
   * three-argument form maps to __SWIG_0 and adds a TSRVector3 to compare against.
   */
  public static float getVectorsAngleSigned(Vector3_d vector1, Vector3_d vector2, TSRVector3 vectorToCheckAgainst) {
    return IxveVio3DNativeJNI.getVectorsAngleSigned__SWIG_0(Vector3_d.getCPtr(vector1), vector1, Vector3_d.getCPtr(vector2), vector2, TSRVector3.getCPtr(vectorToCheckAgainst), vectorToCheckAgainst);
  }

  public static float getVectorsAngleSigned(Vector3_d vector1, Vector3_d vector2) {
    return IxveVio3DNativeJNI.getVectorsAngleSigned__SWIG_1(Vector3_d.getCPtr(vector1), vector1, Vector3_d.getCPtr(vector2), vector2);
  }

  public static TSRShaderEffect getLinesShader() {
    long cPtr = IxveVio3DNativeJNI.getLinesShader();
    return (cPtr == 0) ? null : new TSRShaderEffect(cPtr, false);
  }

  public static TSRShaderEffect getFreeSurfaceShader(boolean antiAliased) {
    long cPtr = IxveVio3DNativeJNI.getFreeSurfaceShader(antiAliased);
    return (cPtr == 0) ? null : new TSRShaderEffect(cPtr, false);
  }

  public static SWIGTYPE_p_SCRTSolidMesh createSolidLitMesh() {
    long cPtr = IxveVio3DNativeJNI.createSolidLitMesh();
    return (cPtr == 0) ? null : new SWIGTYPE_p_SCRTSolidMesh(cPtr, false);
  }

  /**
   * Built with ownership true, unlike createSolidLitMesh and createSolidMesh around it, which pass
   * false.
   */
  public static TSRIndexedMesh createLinesMesh() {
    long cPtr = IxveVio3DNativeJNI.createLinesMesh();
    return (cPtr == 0) ? null : new TSRIndexedMesh(cPtr, true);
  }

  public static SWIGTYPE_p_SCRTSolidMesh createSolidMesh() {
    long cPtr = IxveVio3DNativeJNI.createSolidMesh();
    return (cPtr == 0) ? null : new SWIGTYPE_p_SCRTSolidMesh(cPtr, false);
  }

  /**
   * Three vectors go by pointer with no return value, so outTangent and outBitangent are the only
   * places a result can appear.
   */
  public static void computePlaneSpace(TSRVector3 inNormal, TSRVector3 outTangent, TSRVector3 outBitangent) {
    IxveVio3DNativeJNI.computePlaneSpace(TSRVector3.getCPtr(inNormal), inNormal, TSRVector3.getCPtr(outTangent), outTangent, TSRVector3.getCPtr(outBitangent), outBitangent);
  }

  public static void setGridParams(SCRTGridParams gridParams) {
    IxveVio3DNativeJNI.setGridParams(SCRTGridParams.getCPtr(gridParams), gridParams);
  }

  public static void setDefaultMaterial() {
    IxveVio3DNativeJNI.setDefaultMaterial();
  }

  public static TSRShaderEffect getPixelPointsShader(boolean isSmooth) {
    long cPtr = IxveVio3DNativeJNI.getPixelPointsShader(isSmooth);
    return (cPtr == 0) ? null : new TSRShaderEffect(cPtr, false);
  }

  /**
   * Like the blend state pair, these rasterizer and depth-stencil pushes and pops carry no Java
   * depth counter.
   */
  public static void pushRasterizerState(TSRRasterizerState rasterizerState) {
    IxveVio3DNativeJNI.pushRasterizerState(TSRRasterizerState.getCPtr(rasterizerState), rasterizerState);
  }

  public static void popRasterizerState() {
    IxveVio3DNativeJNI.popRasterizerState();
  }

  public static void pushDepthStencilState(TSRDepthStencilState depthState) {
    IxveVio3DNativeJNI.pushDepthStencilState(TSRDepthStencilState.getCPtr(depthState), depthState);
  }

  public static void popDepthStencilState() {
    IxveVio3DNativeJNI.popDepthStencilState();
  }

  public static void beginInstances() {
    IxveVio3DNativeJNI.beginInstances();
  }

  /**
   * The closing call takes a mesh, an effect and a picking flag, while beginInstances takes
   * nothing; no Java state links the two.
   */
  public static void endInstances(TSRIndexedMesh instanceMesh, TSRShaderEffect effect, boolean hasPickingData) {
    IxveVio3DNativeJNI.endInstances(TSRIndexedMesh.getCPtr(instanceMesh), instanceMesh, TSRShaderEffect.getCPtr(effect), effect, hasPickingData);
  }

  public static TSRBlendState getTextBlendState() {
    long cPtr = IxveVio3DNativeJNI.getTextBlendState();
    return (cPtr == 0) ? null : new TSRBlendState(cPtr, false);
  }

  public static TSRShaderEffect getModelsSelectionShader() {
    long cPtr = IxveVio3DNativeJNI.getModelsSelectionShader();
    return (cPtr == 0) ? null : new TSRShaderEffect(cPtr, false);
  }

  /**
   * This quad mesh and getLinesQuadMesh below are wrapped with ownership false, unlike the true
   * flag in createLinesMesh.
   */
  public static TSRIndexedMesh getPointsQuadMesh() {
    long cPtr = IxveVio3DNativeJNI.getPointsQuadMesh();
    return (cPtr == 0) ? null : new TSRIndexedMesh(cPtr, false);
  }

  public static TSRIndexedMesh getLinesQuadMesh() {
    long cPtr = IxveVio3DNativeJNI.getLinesQuadMesh();
    return (cPtr == 0) ? null : new TSRIndexedMesh(cPtr, false);
  }

  public static TSRShaderEffect getPointsShader(boolean instanced) {
    long cPtr = IxveVio3DNativeJNI.getPointsShader(instanced);
    return (cPtr == 0) ? null : new TSRShaderEffect(cPtr, false);
  }

  public static TSRShaderEffect getModelsTexturedLitColorShader() {
    long cPtr = IxveVio3DNativeJNI.getModelsTexturedLitColorShader();
    return (cPtr == 0) ? null : new TSRShaderEffect(cPtr, false);
  }

  public static TSRShaderEffect getModelsLitShader() {
    long cPtr = IxveVio3DNativeJNI.getModelsLitShader();
    return (cPtr == 0) ? null : new TSRShaderEffect(cPtr, false);
  }

  public static TSRShaderEffect getColumnsHeightMapShader() {
    long cPtr = IxveVio3DNativeJNI.getColumnsHeightMapShader();
    return (cPtr == 0) ? null : new TSRShaderEffect(cPtr, false);
  }

  public static TSRShaderEffect getGridMeshShader(boolean isLayered) {
    long cPtr = IxveVio3DNativeJNI.getGridMeshShader(isLayered);
    return (cPtr == 0) ? null : new TSRShaderEffect(cPtr, false);
  }

  public static TSRShaderEffect getGridMeshSelectionShader() {
    long cPtr = IxveVio3DNativeJNI.getGridMeshSelectionShader();
    return (cPtr == 0) ? null : new TSRShaderEffect(cPtr, false);
  }

  public static TSRShaderEffect getGridMeshSkirtShader(boolean forSelectionBuffer) {
    long cPtr = IxveVio3DNativeJNI.getGridMeshSkirtShader(forSelectionBuffer);
    return (cPtr == 0) ? null : new TSRShaderEffect(cPtr, false);
  }

  public static TSRShaderEffect getGridMeshContoursShader(boolean isLayered) {
    long cPtr = IxveVio3DNativeJNI.getGridMeshContoursShader(isLayered);
    return (cPtr == 0) ? null : new TSRShaderEffect(cPtr, false);
  }

  public static TSRShaderEffect getGridMeshDepthShader() {
    long cPtr = IxveVio3DNativeJNI.getGridMeshDepthShader();
    return (cPtr == 0) ? null : new TSRShaderEffect(cPtr, false);
  }

  public static TSRShaderEffect getFreeSurfaceSelectionShader() {
    long cPtr = IxveVio3DNativeJNI.getFreeSurfaceSelectionShader();
    return (cPtr == 0) ? null : new TSRShaderEffect(cPtr, false);
  }

  public static TSRShaderEffect getFreeSurfaceDepthShader() {
    long cPtr = IxveVio3DNativeJNI.getFreeSurfaceDepthShader();
    return (cPtr == 0) ? null : new TSRShaderEffect(cPtr, false);
  }

  public static TSRShaderEffect getAntiAliasLinesShader() {
    long cPtr = IxveVio3DNativeJNI.getAntiAliasLinesShader();
    return (cPtr == 0) ? null : new TSRShaderEffect(cPtr, false);
  }

  public static TSRSamplerState getClampSampler() {
    long cPtr = IxveVio3DNativeJNI.getClampSampler();
    return (cPtr == 0) ? null : new TSRSamplerState(cPtr, false);
  }

  public static TSRSamplerState getPointClampSampler() {
    long cPtr = IxveVio3DNativeJNI.getPointClampSampler();
    return (cPtr == 0) ? null : new TSRSamplerState(cPtr, false);
  }

  /**
   * templateIndex is not range-checked here; an index without a template reaches the caller as
   * null only if native returns zero. getTemplateTexture below behaves alike.
   */
  public static TSRIndexedMesh getTemplateMesh(int templateIndex) {
    long cPtr = IxveVio3DNativeJNI.getTemplateMesh(templateIndex);
    return (cPtr == 0) ? null : new TSRIndexedMesh(cPtr, false);
  }

  public static TSRTexture getTemplateTexture(int templateIndex) {
    long cPtr = IxveVio3DNativeJNI.getTemplateTexture(templateIndex);
    return (cPtr == 0) ? null : new TSRTexture(cPtr, false);
  }

  public static TSRBlendState getWallBlendState() {
    long cPtr = IxveVio3DNativeJNI.getWallBlendState();
    return (cPtr == 0) ? null : new TSRBlendState(cPtr, false);
  }

  public static TSRRasterizerState getBackfaceCullRasterizerState() {
    long cPtr = IxveVio3DNativeJNI.getBackfaceCullRasterizerState();
    return (cPtr == 0) ? null : new TSRRasterizerState(cPtr, false);
  }

  public static TSRDepthStencilState getDepthTestDisabledWriteDisabledState() {
    long cPtr = IxveVio3DNativeJNI.getDepthTestDisabledWriteDisabledState();
    return (cPtr == 0) ? null : new TSRDepthStencilState(cPtr, false);
  }

  public static TSRBlendState getWallBlendStateKeepSelectionBuffer() {
    long cPtr = IxveVio3DNativeJNI.getWallBlendStateKeepSelectionBuffer();
    return (cPtr == 0) ? null : new TSRBlendState(cPtr, false);
  }

  public static TSRShaderEffect getWaterFallSolidShader(boolean hasLighting) {
    long cPtr = IxveVio3DNativeJNI.getWaterFallSolidShader(hasLighting);
    return (cPtr == 0) ? null : new TSRShaderEffect(cPtr, false);
  }

  public static TSRShaderEffect getWaterFallStrokeShader() {
    long cPtr = IxveVio3DNativeJNI.getWaterFallStrokeShader();
    return (cPtr == 0) ? null : new TSRShaderEffect(cPtr, false);
  }

  /**
   * beginPoints takes a size where begin takes a hint; endPoints takes no arguments and nothing on
   * this side checks the pairing.
   */
  public static void beginPoints(float size) {
    IxveVio3DNativeJNI.beginPoints(size);
  }

  public static void endPoints() {
    IxveVio3DNativeJNI.endPoints();
  }

  public static void pointVertex3f(float x, float y, float z) {
    IxveVio3DNativeJNI.pointVertex3f(x, y, z);
  }

  public static void pointVertex3fv(float[] position) {
    IxveVio3DNativeJNI.pointVertex3fv(position);
  }

  public static void beginLit(int hint) {
    IxveVio3DNativeJNI.beginLit(hint);
  }

  /**
   * The effect-taking endLit maps to endLit__SWIG_0 and the no-argument form below to
   * endLit__SWIG_1, the same reversed pattern as init and end.
   */
  public static void endLit(TSRShaderEffect effect) {
    IxveVio3DNativeJNI.endLit__SWIG_0(TSRShaderEffect.getCPtr(effect), effect);
  }

  public static void endLit() {
    IxveVio3DNativeJNI.endLit__SWIG_1();
  }

  /**
   * Accessor pair for one native global via its _set and _get entries; the setter hands over the
   * whole long[], and no Java field holds a copy.
   */
  public static void setG_TwisterDataTypeSize(long[] total) {
    IxveVio3DNativeJNI.g_TwisterDataTypeSize_set(total);
  }

  public static long[] getG_TwisterDataTypeSize() {
    return IxveVio3DNativeJNI.g_TwisterDataTypeSize_get();
  }

  /**
   * Both line-batch openers, strip and plain, share endLines as their only closing call in this
   * class.
   */
  public static void beginLineStrips(float width, boolean smooth) {
    IxveVio3DNativeJNI.beginLineStrips(width, smooth);
  }

  public static void beginLines(float width, boolean smooth) {
    IxveVio3DNativeJNI.beginLines(width, smooth);
  }

  public static void endLines() {
    IxveVio3DNativeJNI.endLines();
  }

  public static void lineVertex3f(float x, float y, float z) {
    IxveVio3DNativeJNI.lineVertex3f(x, y, z);
  }

  public static void lineVertex3fv(float[] position) {
    IxveVio3DNativeJNI.lineVertex3fv(position);
  }

  /**
   * Takes a long like selectionColor, whereas litMeshSelectionColor further down takes a
   * BigInteger.
   */
  public static void lineSelectionColor(long selectionID) {
    IxveVio3DNativeJNI.lineSelectionColor(selectionID);
  }

  /**
   * Same packed-int form as colorARGB, so colours with a top byte of 0x80 or more are negative
   * ints and are forwarded unchanged.
   */
  public static void lineColorARGB(int value) {
    IxveVio3DNativeJNI.lineColorARGB(value);
  }

  public static void lineColor4f(float r, float g, float b, float a) {
    IxveVio3DNativeJNI.lineColor4f(r, g, b, a);
  }

  public static void lineColor4fv(float[] rgba) {
    IxveVio3DNativeJNI.lineColor4fv(rgba);
  }

  public static void lineColor3f(float r, float g, float b) {
    IxveVio3DNativeJNI.lineColor3f(r, g, b);
  }

  public static void lineColor3fv(float[] rgb) {
    IxveVio3DNativeJNI.lineColor3fv(rgb);
  }

  public static TSRShaderEffect getPointsSelectionShader() {
    long cPtr = IxveVio3DNativeJNI.getPointsSelectionShader();
    return (cPtr == 0) ? null : new TSRShaderEffect(cPtr, false);
  }

  public static TSRShaderEffect getModelsTexturedColorShader() {
    long cPtr = IxveVio3DNativeJNI.getModelsTexturedColorShader();
    return (cPtr == 0) ? null : new TSRShaderEffect(cPtr, false);
  }

  public static void litVertex2f(float x, float y) {
    IxveVio3DNativeJNI.litVertex2f(x, y);
  }

  public static void litVertex2fv(float[] position) {
    IxveVio3DNativeJNI.litVertex2fv(position);
  }

  public static void litVertex3f(float x, float y, float z) {
    IxveVio3DNativeJNI.litVertex3f(x, y, z);
  }

  public static void litVertex3fv(float[] position) {
    IxveVio3DNativeJNI.litVertex3fv(position);
  }

  public static void litVertex4f(float x, float y, float z, float w) {
    IxveVio3DNativeJNI.litVertex4f(x, y, z, w);
  }

  public static void litVertex4fv(float[] position) {
    IxveVio3DNativeJNI.litVertex4fv(position);
  }

  public static void litNormal3f(float x, float y, float z) {
    IxveVio3DNativeJNI.litNormal3f(x, y, z);
  }

  public static void litNormal3fv(float[] normal) {
    IxveVio3DNativeJNI.litNormal3fv(normal);
  }

  public static void litTexCoord2f(float u, float v) {
    IxveVio3DNativeJNI.litTexCoord2f(u, v);
  }

  public static void litTexCoord2fv(float[] uv) {
    IxveVio3DNativeJNI.litTexCoord2fv(uv);
  }

  public static void litColor4f(float r, float g, float b, float a) {
    IxveVio3DNativeJNI.litColor4f(r, g, b, a);
  }

  public static void litColor4fv(float[] rgba) {
    IxveVio3DNativeJNI.litColor4fv(rgba);
  }

  public static void litColorARGB(int value) {
    IxveVio3DNativeJNI.litColorARGB(value);
  }

  public static void litColor3fv(float[] rgb) {
    IxveVio3DNativeJNI.litColor3fv(rgb);
  }

  public static void litColor3f(float r, float g, float b) {
    IxveVio3DNativeJNI.litColor3f(r, g, b);
  }

  /**
   * Uses BigInteger where the other selection-colour setters take long; SWIG maps unsigned 64-bit
   * C types to BigInteger, so ids at or above 2^63 fit here.
   */
  public static void litMeshSelectionColor(BigInteger selectionID) {
    IxveVio3DNativeJNI.litMeshSelectionColor(selectionID);
  }

  /**
   * Four vectors go by pointer with no return value; outTangent and outBitangent are the only
   * places a result can appear.
   */
  public static void computeTextureSpace(TSRVector3 position, TSRVector2 texCoord, TSRVector3 outTangent, TSRVector3 outBitangent) {
    IxveVio3DNativeJNI.computeTextureSpace(TSRVector3.getCPtr(position), position, TSRVector2.getCPtr(texCoord), texCoord, TSRVector3.getCPtr(outTangent), outTangent, TSRVector3.getCPtr(outBitangent), outBitangent);
  }

  public static TSRDepthStencilState getDepthTestEnabledWriteDisabledState() {
    long cPtr = IxveVio3DNativeJNI.getDepthTestEnabledWriteDisabledState();
    return (cPtr == 0) ? null : new TSRDepthStencilState(cPtr, false);
  }

  public static TSRDepthStencilState getDepthTestDisabledWriteEnabledState() {
    long cPtr = IxveVio3DNativeJNI.getDepthTestDisabledWriteEnabledState();
    return (cPtr == 0) ? null : new TSRDepthStencilState(cPtr, false);
  }

  public static void instanceSelectionColor(long selectionID) {
    IxveVio3DNativeJNI.instanceSelectionColor(selectionID);
  }

  /**
   * The two-size form gives one value for xz and one for y; the single-size form below passes only
   * one float.
   */
  public static void instancePositionSizes(TSRVector3 position, float sizeXz, float sizeY) {
    IxveVio3DNativeJNI.instancePositionSizes(TSRVector3.getCPtr(position), position, sizeXz, sizeY);
  }

  public static void instancePositionSize(TSRVector3 position, float size) {
    IxveVio3DNativeJNI.instancePositionSize(TSRVector3.getCPtr(position), position, size);
  }

  public static void instanceColorARGB(int color) {
    IxveVio3DNativeJNI.instanceColorARGB(color);
  }

  public static TSRShaderEffect getInstanceColumnsHeightMapShader() {
    long cPtr = IxveVio3DNativeJNI.getInstanceColumnsHeightMapShader();
    return (cPtr == 0) ? null : new TSRShaderEffect(cPtr, false);
  }

  public static TSRShaderEffect getColumnsShader() {
    long cPtr = IxveVio3DNativeJNI.getColumnsShader();
    return (cPtr == 0) ? null : new TSRShaderEffect(cPtr, false);
  }

  public static TSRShaderEffect getColumnsSelectionShader() {
    long cPtr = IxveVio3DNativeJNI.getColumnsSelectionShader();
    return (cPtr == 0) ? null : new TSRShaderEffect(cPtr, false);
  }

  public static SWIGTYPE_p_TSRVertexDeclaration getLitVertexDeclaration() {
    long cPtr = IxveVio3DNativeJNI.getLitVertexDeclaration();
    return (cPtr == 0) ? null : new SWIGTYPE_p_TSRVertexDeclaration(cPtr, false);
  }

  public static SWIGTYPE_p_TSRVertexDeclaration getLinesVertexDeclaration() {
    long cPtr = IxveVio3DNativeJNI.getLinesVertexDeclaration();
    return (cPtr == 0) ? null : new SWIGTYPE_p_TSRVertexDeclaration(cPtr, false);
  }

  public static TSRShaderEffect getModelsInstanceShader() {
    long cPtr = IxveVio3DNativeJNI.getModelsInstanceShader();
    return (cPtr == 0) ? null : new TSRShaderEffect(cPtr, false);
  }

  public static TSRShaderEffect getModelsSelectionInstanceShader() {
    long cPtr = IxveVio3DNativeJNI.getModelsSelectionInstanceShader();
    return (cPtr == 0) ? null : new TSRShaderEffect(cPtr, false);
  }

  public static TSRShaderEffect getWaterFallTexturedStrokeShader() {
    long cPtr = IxveVio3DNativeJNI.getWaterFallTexturedStrokeShader();
    return (cPtr == 0) ? null : new TSRShaderEffect(cPtr, false);
  }

  public static TSRRasterizerState getCoplanarLinesRasterizerState() {
    long cPtr = IxveVio3DNativeJNI.getCoplanarLinesRasterizerState();
    return (cPtr == 0) ? null : new TSRRasterizerState(cPtr, false);
  }

  public static TSRShaderEffect getWaterFallMarkersShader() {
    long cPtr = IxveVio3DNativeJNI.getWaterFallMarkersShader();
    return (cPtr == 0) ? null : new TSRShaderEffect(cPtr, false);
  }

  public static SWIGTYPE_p_TSRVertexDeclaration getCompoundPointsVertexDeclaration() {
    long cPtr = IxveVio3DNativeJNI.getCompoundPointsVertexDeclaration();
    return (cPtr == 0) ? null : new SWIGTYPE_p_TSRVertexDeclaration(cPtr, false);
  }

  public static SWIGTYPE_p_TSRVertexDeclaration getCompoundLinesVertexDeclaration() {
    long cPtr = IxveVio3DNativeJNI.getCompoundLinesVertexDeclaration();
    return (cPtr == 0) ? null : new SWIGTYPE_p_TSRVertexDeclaration(cPtr, false);
  }

  /**
   * Every vector and colour argument travels as pointer plus reference, and selectionId is a long
   * beside them; billBoardQuad below takes a scale instead of a corner and carries no selection
   * id.
   */
  public static void billBoardCornerVertex(TSRVector3 center, TSRVector3 normal, float zRotate, TSRVector3 corner, long selectionId, TSRColor3 color) {
    IxveVio3DNativeJNI.billBoardCornerVertex(TSRVector3.getCPtr(center), center, TSRVector3.getCPtr(normal), normal, zRotate, TSRVector3.getCPtr(corner), corner, selectionId, TSRColor3.getCPtr(color), color);
  }

  public static void billBoardQuad(TSRVector3 center, TSRVector3 normal, float zRotate, TSRVector3 scale, TSRColor3 color) {
    IxveVio3DNativeJNI.billBoardQuad(TSRVector3.getCPtr(center), center, TSRVector3.getCPtr(normal), normal, zRotate, TSRVector3.getCPtr(scale), scale, TSRColor3.getCPtr(color), color);
  }

}
