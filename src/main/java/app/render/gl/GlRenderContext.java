/*
 * Routes brush-based drawing calls to a MyGLRenderer through GLES20. Each draw method branches on
 * the brush's type and on its textured and antiAliased flags, sets opacity or colour, binds
 * textures and uniforms, and submits the vertices in fixed-size batches. Most paths switch the
 * blend mode to AdditiveAlpha and put the previous mode back afterwards. Transform state lives in
 * the renderer: the matrix a_4, the offset c, the rotation d and the clip b. save pushes each of
 * these onto its own stack and restore pops them, so the two calls must come in balanced pairs.
 */
package app.render.gl;

import android.graphics.Canvas;
import android.opengl.GLES20;
import android.opengl.Matrix;

import com.ixvevio.core.model.FloatValues;
import com.ixvevio.drawing.opengl.MyGLRenderer;

import app.core.functional.Consumer;
import app.core.lifecycle.DisposableBase;
import app.render.brush.BaseContext;
import app.render.brush.BitmapSource;
import app.render.brush.Dimensioned;
import app.render.brush.PenBrush;
import app.render.brush.PrimitiveBrush;
import app.render.brush.RenderContext;

import java.util.EmptyStackException;

public final class GlRenderContext extends BaseContext implements RenderContext {
    /**
     * Every draw, transform and clip call reads or changes state held by this renderer; the
     * context keeps no drawing state of its own apart from the coords scratch array.
     */
    public final MyGLRenderer renderer;

    public GlRenderContext(final MyGLRenderer renderer) {
        this.renderer = renderer;
    }

    /**
     * dispose is empty, so disposing a NoOpRelease has no effect beyond what DisposableBase does.
     */
    public final class NoOpRelease extends DisposableBase {
        @Override
        public void dispose() {
        }
    }

    /**
     * Disposed together with floatPool in dispose().
     */
    public final NoOpRelease handle = new NoOpRelease();

    /**
     * Nothing in this class takes items from this pool; dispose() only tells it to dispose
     * whatever items it holds.
     */
    public final FloatValues floatPool = new FloatValues();

    /**
     * start and count are float offsets and float counts into vertices, and they change locally as
     * batches advance. A ShaderFillStyle pen takes its opacity and base texture from its delegate
     * TextureBrushHandle. Any other pen is cast to DashedColor, so a pen of neither type throws
     * ClassCastException. Its colour goes to renderer.c, and no opacity call is made on that side.
     */
    @Override
    public void drawPolyline(final float[] vertices, int start, int count, final PenBrush pen) {
        if (pen instanceof ShaderFillStyle) {
            final ShaderFillStyle fill = (ShaderFillStyle) pen;
            final TextureBrushHandle delegate = fill.delegate;
            final float thickness = fill.thickness;
            // Textured shader fills also sample the fill's imageSource, so they bind one more
            // texture than the untextured paths.
            if (fill.textured) {
                final float shaderThickness = thickness;
                if (fill.antiAliased) {
                    renderer.n(delegate.opacity);
                    renderer.y.b();
                    // The current mode is read from o_3 so it can be passed back later. Both the
                    // switch to AdditiveAlpha and the final restore are skipped when the mode is
                    // already AdditiveAlpha.
                    BlendMode prevMode = renderer.o_3;
                    boolean nativeAlpha = prevMode == BlendMode.AdditiveAlpha;
                    if (!nativeAlpha)
                        renderer.i(BlendMode.AdditiveAlpha);
                    float shadowSize = fill.shadowSize;
                    GLES20.glUniformMatrix4fv(renderer.y.g, 1, false, renderer.a_4, 0);
                    GLES20.glUniform4fv(renderer.y.e, 1, renderer.g, 0);
                    // Unit 2 receives the fill image, unit 1 the texture from renderer.z.i3().a,
                    // and unit 0 the delegate texture. Unit 0 is the active unit when this block
                    // ends.
                    GLES20.glActiveTexture(GLES20.GL_TEXTURE2);
                    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, fill.imageSource.textureId);
                    GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
                    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, renderer.z.i3().a);
                    GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
                    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, delegate.texture.textureId);
                    // These sampler uniforms take the unit numbers bound just above. Moving a
                    // texture to another unit without changing its matching value here would
                    // sample the wrong image.
                    GLES20.glUniform1i(renderer.y.m, 0);
                    GLES20.glUniform1i(renderer.y.h, 1);
                    GLES20.glUniform1i(renderer.y.n, 2);
                    // Each batch passes 38834 floats but advances only 38832, so neighbouring
                    // batches share their last and first two floats. For count 80000 the first
                    // call covers floats 0 to 38833. The count then drops to 41168 and the next
                    // call starts at 38832. After that the count drops to 2336, which the final
                    // call after the loop draws from start 77664.
                    while (count > 38834) {
                        renderer.C(vertices, start, 38834, shaderThickness, shadowSize);
                        count -= 38832;
                        start += 38832;
                    }
                    renderer.C(vertices, start, count, shaderThickness, shadowSize);
                    // This runs once, after the last batch, and the blend mode is passed back only
                    // if it was changed above.
                    renderer.p.b();
                    if (!nativeAlpha) renderer.i(prevMode);
                } else {
                    renderer.n(delegate.opacity);
                    renderer.x.b();
                    BlendMode prevMode = renderer.o_3;
                    boolean nativeAlpha = prevMode == BlendMode.AdditiveAlpha;
                    if (!nativeAlpha) renderer.i(BlendMode.AdditiveAlpha);
                    float shadowSize = fill.shadowSize;
                    GLES20.glUniformMatrix4fv(renderer.x.g, 1, false, renderer.a_4, 0);
                    GLES20.glUniform4fv(renderer.x.e, 1, renderer.g, 0);
                    // This path binds two units: unit 1 holds the fill image and unit 0 holds the
                    // delegate texture.
                    GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
                    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, fill.imageSource.textureId);
                    GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
                    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, delegate.texture.textureId);
                    GLES20.glUniform1i(renderer.x.m, 0);
                    GLES20.glUniform1i(renderer.x.h, 1);

                    // This uses the same 38834-float batches with a 2-float overlap as the
                    // anti-aliased branch, submitted through renderer.A.
                    while (count > 38834) {
                        renderer.A(vertices, start, 38834, shaderThickness, shadowSize);
                        count -= 38832;
                        start += 38832;
                    }
                    renderer.A(vertices, start, count, shaderThickness, shadowSize);
                    renderer.p.b();
                    if (!nativeAlpha) renderer.i(prevMode);
                }
            } else {
                if (fill.antiAliased) {
                    renderer.n(delegate.opacity);
                    renderer.w.b();
                    BlendMode prevMode = renderer.o_3;
                    boolean nativeAlpha = prevMode == BlendMode.AdditiveAlpha;
                    if (!nativeAlpha) renderer.i(BlendMode.AdditiveAlpha);
                    GLES20.glUniformMatrix4fv(renderer.w.g, 1, false, renderer.a_4, 0);
                    GLES20.glUniform4fv(renderer.w.e, 1, renderer.g, 0);
                    // The delegate texture goes on unit 0 and the texture from renderer.z.i3().a
                    // on unit 1. No fill image is bound, because this path is untextured.
                    GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
                    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, renderer.z.i3().a);
                    GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
                    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, delegate.texture.textureId);
                    GLES20.glUniform1i(renderer.w.m, 0);
                    GLES20.glUniform1i(renderer.w.h, 1);

                    while (count > 38834) {
                        renderer.I(vertices, start, 38834, thickness);
                        count -= 38832;
                        start += 38832;
                    }
                    renderer.I(vertices, start, count, thickness);

                    renderer.p.b();
                    if (!nativeAlpha) renderer.i(prevMode);
                } else {
                    // This path makes no blend-mode switch. The texture is bound on unit 0 before
                    // q.b() is called, and the uniforms are set after it.
                    renderer.n(delegate.opacity);

                    GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
                    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, delegate.texture.textureId);
                    renderer.q.b();
                    GLES20.glUniform1i(renderer.q.h, 0);
                    GLES20.glUniform4fv(renderer.q.e, 1, renderer.g, 0);
                    GLES20.glUniformMatrix4fv(renderer.q.g, 1, false, renderer.a_4, 0);

                    // These batches advance by exactly their size, so they do not overlap. A count
                    // of 200000 is sent as 174760 floats and then 25240 floats.
                    while (count > 174760) {
                        renderer.H(vertices, start, 174760, thickness);
                        count -= 174760;
                        start += 174760;
                    }
                    renderer.H(vertices, start, count, thickness);
                    renderer.p.b();
                }
            }
        } else {
            final DashedColor fill = (DashedColor) pen;
            renderer.c(fill.color);
            final float thickness = fill.thickness;
            // Textured dashed fills bind the fill's own imageSource. Both textured branches pass
            // the same thickness and shadowSize values.
            if (fill.textured) {
                final GLTexture imageSource = fill.imageSource;
                final float shaderThickness = thickness;
                final float shadowSize = fill.shadowSize;
                if (fill.antiAliased) {
                    renderer.t.b();
                    BlendMode prevMode = renderer.o_3;
                    boolean nativeAlpha = prevMode == BlendMode.AdditiveAlpha;
                    if (!nativeAlpha) renderer.i(BlendMode.AdditiveAlpha);

                    GLES20.glUniform4fv(renderer.t.e, 1, renderer.g, 0);
                    GLES20.glUniformMatrix4fv(renderer.t.g, 1, false, renderer.a_4, 0);
                    // The fill image goes on unit 1 and the texture from renderer.z.i3().a on unit
                    // 0. The matching sampler uniforms are h, set to 0, and dashTextureLocation,
                    // set to 1.
                    GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
                    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, imageSource.textureId);
                    GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
                    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, renderer.z.i3().a);
                    GLES20.glUniform1i(renderer.t.h, 0);
                    GLES20.glUniform1i(renderer.t.dashTextureLocation, 1);
                    // Each batch passes 58252 floats and advances 58250, leaving a 2-float
                    // overlap. A count of 60000 becomes one call of 58252 floats from start, then
                    // one call of 1750 floats from start+58250.
                    while (count > 58252) {
                        renderer.t(vertices, start, 58252, shaderThickness, shadowSize);
                        count -= 58250;
                        start += 58250;
                    }
                    renderer.t(vertices, start, count, shaderThickness, shadowSize);
                    renderer.p.b();
                    if (!nativeAlpha) renderer.i(prevMode);
                } else {
                    renderer.s.b();
                    BlendMode prevMode = renderer.o_3;
                    boolean nativeAlpha = prevMode == BlendMode.AdditiveAlpha;
                    if (!nativeAlpha) renderer.i(BlendMode.AdditiveAlpha);

                    GLES20.glUniform4fv(renderer.s.e, 1, renderer.g, 0);
                    GLES20.glUniformMatrix4fv(renderer.s.g, 1, false, renderer.a_4, 0);

                    // There is no glActiveTexture call on this path, so the image binds to
                    // whichever unit is active at the time. The uniform value 0 assumes that unit
                    // is 0.
                    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, imageSource.textureId);
                    GLES20.glUniform1i(renderer.s.h, 0);
                    while (count > 58252) {
                        renderer.p(vertices, start, 58252, shaderThickness, shadowSize);
                        count -= 58250;
                        start += 58250;
                    }
                    renderer.p(vertices, start, count, shaderThickness, shadowSize);
                    renderer.p.b();
                    if (!nativeAlpha) renderer.i(prevMode);
                }
            } else {
                if (fill.antiAliased) {
                    renderer.r.b();
                    BlendMode prevMode = renderer.o_3;
                    boolean nativeAlpha = prevMode == BlendMode.AdditiveAlpha;
                    if (!nativeAlpha) renderer.i(BlendMode.AdditiveAlpha);

                    GLES20.glUniform4fv(renderer.r.e, 1, renderer.g, 0);
                    GLES20.glUniformMatrix4fv(renderer.r.g, 1, false, renderer.a_4, 0);
                    // The texture from renderer.z.i3().a is bound on the currently active unit,
                    // and uniform h is set to 0.
                    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, renderer.z.i3().a);
                    GLES20.glUniform1i(renderer.r.h, 0);

                    while (count > 58252) {
                        renderer.D(vertices, start, 58252, thickness);
                        count -= 58250;
                        start += 58250;
                    }
                    renderer.D(vertices, start, count, thickness);
                    renderer.p.b();
                    if (!nativeAlpha) renderer.i(prevMode);
                } else {
                    // Floats are copied into the buffer renderer.n.j after sizing it with
                    // renderer.n.i3, then drawn with renderer.b, whose vertex argument is half the
                    // float count. For count 1500000, one full batch copies 1048576 floats and
                    // passes 524288. The loop then leaves a count of 451426 at start 1048574. The
                    // final pass sizes the buffer to 1805704 bytes and passes 225713.
                    while (count > 1048576) {
                        // buffer size is given in bytes, four per float
                        renderer.n.i3(4194304);
                        MyGLRenderer.copyFloats(renderer.n.j, vertices, start, 1048576);
                        renderer.b(thickness, 3, 524288);
                        count -= 1048574;
                        start += 1048574;
                    }
                    // count/2 truncates, so an odd count leaves its last float unused.
                    renderer.n.i3(count * 4);
                    MyGLRenderer.copyFloats(renderer.n.j, vertices, start, count);
                    renderer.b(thickness, 3, count / 2);
                }
            }
        }
    }

    /**
     * Uses the same branch structure and unit layout as drawPolyline, but submits through
     * different renderer methods. Here every batch advances by the full amount it passes, so
     * consecutive batches never share floats.
     */
    @Override
    public void drawLines(final float[] vertices, int start, int count, final PenBrush pen) {
        if (pen instanceof ShaderFillStyle) {
            final ShaderFillStyle fill = (ShaderFillStyle) pen;
            final TextureBrushHandle delegate = fill.delegate;
            final float thickness = fill.thickness;
            if (fill.textured) {
                final float shaderThickness = thickness;
                if (fill.antiAliased) {
                    renderer.n(delegate.opacity);
                    renderer.y.b();
                    BlendMode prevMode = renderer.o_3;
                    boolean nativeAlpha = prevMode == BlendMode.AdditiveAlpha;
                    if (!nativeAlpha)
                        renderer.i(BlendMode.AdditiveAlpha);
                    float shadowSize = fill.shadowSize;
                    GLES20.glUniformMatrix4fv(renderer.y.g, 1, false, renderer.a_4, 0);
                    GLES20.glUniform4fv(renderer.y.e, 1, renderer.g, 0);
                    GLES20.glActiveTexture(GLES20.GL_TEXTURE2);
                    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, fill.imageSource.textureId);
                    GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
                    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, renderer.z.i3().a);
                    GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
                    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, delegate.texture.textureId);
                    GLES20.glUniform1i(renderer.y.m, 0);
                    GLES20.glUniform1i(renderer.y.h, 1);
                    GLES20.glUniform1i(renderer.y.n, 2);
                    // Each batch takes 38832 floats while the loop test is count > 38834. A
                    // remainder of 38833 or 38834 therefore goes in the single call after the
                    // loop.
                    while (count > 38834) {
                        renderer.x(vertices, start, 38832, shaderThickness, shadowSize);
                        count -= 38832;
                        start += 38832;
                    }
                    renderer.x(vertices, start, count, shaderThickness, shadowSize);
                    renderer.p.b();
                    if (!nativeAlpha) renderer.i(prevMode);
                } else {
                    renderer.n(delegate.opacity);
                    renderer.x.b();
                    BlendMode prevMode = renderer.o_3;
                    boolean nativeAlpha = prevMode == BlendMode.AdditiveAlpha;
                    if (!nativeAlpha) renderer.i(BlendMode.AdditiveAlpha);
                    float shadowSize = fill.shadowSize;
                    GLES20.glUniformMatrix4fv(renderer.x.g, 1, false, renderer.a_4, 0);
                    GLES20.glUniform4fv(renderer.x.e, 1, renderer.g, 0);
                    // This bind happens before any glActiveTexture call, so the delegate texture
                    // lands on whichever unit was active on entry. The fill image then goes on
                    // unit 1, and unit 0 is left active.
                    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, delegate.texture.textureId);
                    GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
                    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, fill.imageSource.textureId);
                    GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
                    GLES20.glUniform1i(renderer.x.m, 0);
                    GLES20.glUniform1i(renderer.x.h, 1);

                    while (count > 38834) {
                        renderer.v(vertices, start, 38832, shaderThickness, shadowSize);
                        count -= 38832;
                        start += 38832;
                    }
                    renderer.v(vertices, start, count, shaderThickness, shadowSize);
                    renderer.p.b();
                    if (!nativeAlpha) renderer.i(prevMode);
                }
            } else {
                if (fill.antiAliased) {
                    renderer.n(delegate.opacity);
                    renderer.w.b();
                    BlendMode prevMode = renderer.o_3;
                    boolean nativeAlpha = prevMode == BlendMode.AdditiveAlpha;
                    if (!nativeAlpha) renderer.i(BlendMode.AdditiveAlpha);
                    GLES20.glUniformMatrix4fv(renderer.w.g, 1, false, renderer.a_4, 0);
                    GLES20.glUniform4fv(renderer.w.e, 1, renderer.g, 0);
                    GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
                    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, renderer.z.i3().a);
                    GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
                    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, delegate.texture.textureId);
                    GLES20.glUniform1i(renderer.w.m, 0);
                    GLES20.glUniform1i(renderer.w.h, 1);

                    // This uses the same 38832-float, non-overlapping batches, submitted through
                    // renderer.G.
                    while (count > 38834) {
                        renderer.G(vertices, start, 38832, thickness);
                        count -= 38832;
                        start += 38832;
                    }
                    renderer.G(vertices, start, count, thickness);

                    renderer.p.b();
                    if (!nativeAlpha) renderer.i(prevMode);
                } else {
                    renderer.n(delegate.opacity);

                    GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
                    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, delegate.texture.textureId);
                    renderer.q.b();
                    GLES20.glUniform1i(renderer.q.h, 0);
                    GLES20.glUniform4fv(renderer.q.e, 1, renderer.g, 0);
                    GLES20.glUniformMatrix4fv(renderer.q.g, 1, false, renderer.a_4, 0);

                    // Non-overlapping 174760-float batches are submitted through renderer.F, with
                    // no blend-mode switch on this path.
                    while (count > 174760) {
                        renderer.F(vertices, start, 174760, thickness);
                        count -= 174760;
                        start += 174760;
                    }
                    renderer.F(vertices, start, count, thickness);
                    renderer.p.b();
                }
            }
        } else {
            final DashedColor fill = (DashedColor) pen;
            renderer.c(fill.color);
            final float thickness = fill.thickness;
            if (fill.textured) {
                final GLTexture imageSource = fill.imageSource;
                final float shaderThickness = thickness;
                final float shadowSize = fill.shadowSize;
                if (fill.antiAliased) {
                    renderer.t.b();
                    BlendMode prevMode = renderer.o_3;
                    boolean nativeAlpha = prevMode == BlendMode.AdditiveAlpha;
                    if (!nativeAlpha) renderer.i(BlendMode.AdditiveAlpha);

                    GLES20.glUniform4fv(renderer.t.e, 1, renderer.g, 0);
                    GLES20.glUniformMatrix4fv(renderer.t.g, 1, false, renderer.a_4, 0);
                    GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
                    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, imageSource.textureId);
                    GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
                    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, renderer.z.i3().a);
                    GLES20.glUniform1i(renderer.t.h, 0);
                    GLES20.glUniform1i(renderer.t.dashTextureLocation, 1);
                    // Both textured dashed branches for lines submit through renderer.k in
                    // non-overlapping 174760-float batches.
                    while (count > 174760) {
                        renderer.k(vertices, start, 174760, shaderThickness, shadowSize);
                        count -= 174760;
                        start += 174760;
                    }
                    renderer.k(vertices, start, count, shaderThickness, shadowSize);
                    renderer.p.b();
                    if (!nativeAlpha) renderer.i(prevMode);
                } else {
                    renderer.s.b();
                    BlendMode prevMode = renderer.o_3;
                    boolean nativeAlpha = prevMode == BlendMode.AdditiveAlpha;
                    if (!nativeAlpha) renderer.i(BlendMode.AdditiveAlpha);

                    GLES20.glUniform4fv(renderer.s.e, 1, renderer.g, 0);
                    GLES20.glUniformMatrix4fv(renderer.s.g, 1, false, renderer.a_4, 0);

                    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, imageSource.textureId);
                    GLES20.glUniform1i(renderer.s.h, 0);
                    while (count > 174760) {
                        renderer.k(vertices, start, 174760, shaderThickness, shadowSize);
                        count -= 174760;
                        start += 174760;
                    }
                    renderer.k(vertices, start, count, shaderThickness, shadowSize);
                    renderer.p.b();
                    if (!nativeAlpha) renderer.i(prevMode);
                }
            } else {
                if (fill.antiAliased) {
                    renderer.r.b();
                    BlendMode prevMode = renderer.o_3;
                    boolean nativeAlpha = prevMode == BlendMode.AdditiveAlpha;
                    if (!nativeAlpha) renderer.i(BlendMode.AdditiveAlpha);

                    GLES20.glUniform4fv(renderer.r.e, 1, renderer.g, 0);
                    GLES20.glUniformMatrix4fv(renderer.r.g, 1, false, renderer.a_4, 0);
                    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, renderer.z.i3().a);
                    GLES20.glUniform1i(renderer.r.h, 0);

                    // Non-overlapping 174760-float batches are submitted through renderer.z with
                    // the plain thickness.
                    while (count > 174760) {
                        renderer.z(vertices, start, 174760, thickness);
                        count -= 174760;
                        start += 174760;
                    }
                    renderer.z(vertices, start, count, thickness);
                    renderer.p.b();
                    if (!nativeAlpha) renderer.i(prevMode);
                } else {
                    // This is the same copy-then-draw sequence as the plain polyline path. Here
                    // the start advances by the full 1048576 floats, and the second argument to
                    // renderer.b is 1 instead of 3.
                    while (count > 1048576) {
                        // buffer size is given in bytes, four per float
                        renderer.n.i3(4194304);
                        MyGLRenderer.copyFloats(renderer.n.j, vertices, start, 1048576);
                        renderer.b(thickness, 1, 524288);
                        count -= 1048576;
                        start += 1048576;
                    }

                    renderer.n.i3(count * 4);
                    MyGLRenderer.copyFloats(renderer.n.j, vertices, start, count);
                    renderer.b(thickness, 1, count / 2);
                }
            }
        }
    }

    /**
     * Forwards the call unchanged to renderer.l, which drawQuad also uses for single quads.
     */
    @Override
    public void drawQuads(final float[] vertices, final int start, final int count, final PenBrush pen) {
        renderer.l(vertices, start, count, pen);
    }

    /**
     * Unlike the other draw paths, the texture branch always switches to PremultipliedAlpha and
     * always passes prevMode back, even when the two are equal. It also restores the mode before
     * calling p.b(), not after. The colour branch makes no blend-mode change.
     */
    @Override
    public void drawTriangleStrip(final float[] vertices, final int offset, final int length, final PrimitiveBrush brush) {
        if (brush instanceof TextureBrushHandle) {
            final MyGLRenderer r = renderer;
            final TextureBrushHandle textureBrush = (TextureBrushHandle) brush;
            r.n(textureBrush.opacity);

            BlendMode prevMode = r.o_3;
            r.i(BlendMode.PremultipliedAlpha);

            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureBrush.texture.textureId);

            r.q.b();
            GLES20.glUniform1i(r.q.h, 0);
            GLES20.glUniform4fv(r.q.e, 1, r.g, 0);
            GLES20.glUniformMatrix4fv(r.q.g, 1, false, r.a_4, 0);

            // The copies let the batching loop advance without changing the caller's parameters,
            // which are declared final.
            int start = offset, count = length;

            // consecutive batches overlap so the strip stays connected
            while (count > 524288) {
                // Each batch passes 524288 floats and advances 524284. For length 600000 the first
                // call covers floats 0 to 524287, and a second call draws 75716 floats from
                // 524284.
                r.o(vertices, start, 524288);
                count -= 524284;
                start += 524284;
            }
            r.o(vertices, start, count);
            r.i(prevMode);
            r.p.b();
        } else {
            // The colour index comes from the brush. Batches of 1048576 floats advance 1048572, so
            // they share 4 floats the same way as the texture branch.
            renderer.c(brush.getColorIndex());
            int start = offset, count = length;
            while (count > 1048576) {
                renderer.j(vertices, start, 1048576);
                count -= 1048572;
                start += 1048572;
            }
            renderer.j(vertices, start, count);
        }
    }

    /**
     * Any source that is not an ExternalTexture is cast to GLTexture, so other types throw
     * ClassCastException. Only coords[0] and coords[1] are written here, and count 2 is passed to
     * the renderer.
     */
    @Override
    public void drawBitmapAlpha(final Dimensioned source, final float x, final float y, final float opacity) {
        if (!(source instanceof ExternalTexture)) {
            final MyGLRenderer r = renderer;
            final GLTexture texture1 = (GLTexture) source;

            r.n(opacity);

            r.q.b();
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture1.textureId);
            GLES20.glUniform1i(r.q.h, 0);
            GLES20.glUniform4fv(r.q.e, 1, r.g, 0);
            GLES20.glUniformMatrix4fv(r.q.g, 1, false, r.a_4, 0);

            coords[0] = x;
            coords[1] = y;
            r.g(texture1, coords, 0, 2);

            r.p.b();
        } else {
            final MyGLRenderer r = renderer;
            final ExternalTexture texture1 = (ExternalTexture) source;
            r.n(opacity);

            // The ExternalTexture branch makes no glBindTexture call before drawing; it sets the
            // sampler uniform h to unit 0.
            r.v.b();

            // latch the latest frame of the surface texture before drawing it
            texture1.surfaceTexture.updateTexImage();

            GLES20.glUniform1i(r.v.h, 0);
            GLES20.glUniform4fv(r.v.e, 1, r.g, 0);
            GLES20.glUniformMatrix4fv(r.v.g, 1, false, r.a_4, 0);

            coords[0] = x;
            coords[1] = y;
            r.h(texture1, coords, 0, 2);

            r.p.b();
        }
    }

    /**
     * A scratch array shared by drawBitmapAlpha, drawBitmapRect, drawQuad and drawRect. Each of
     * these overwrites it before handing it to the renderer, so its contents hold only for the
     * duration of one call.
     */
    public final float[] coords = new float[4];

    @Override
    public void drawBitmapRect(final Dimensioned source, final float x1, final float y1, final float x2, final float y2, final float opacity) {
        float[] values = coords;
        values[0] = x1;
        values[1] = y1;
        values[2] = x2;
        values[3] = y2;

        if (source instanceof ExternalTexture) {
            final MyGLRenderer r = renderer;
            final ExternalTexture texture1 = (ExternalTexture) source;
            r.n(opacity);

            r.v.b();

            // latch the latest frame of the surface texture before drawing it
            texture1.surfaceTexture.updateTexImage();

            GLES20.glUniform1i(r.v.h, 0);
            GLES20.glUniform4fv(r.v.e, 1, r.g, 0);
            GLES20.glUniformMatrix4fv(r.v.g, 1, false, r.a_4, 0);

            r.B(coords, 0, 4);

            r.p.b();
        } else {
            final MyGLRenderer r = renderer;
            final GLTexture texture1 = (GLTexture) source;

            r.n(opacity);

            // The GLTexture path uses renderer.u, not the renderer.q used by drawBitmapAlpha. It
            // binds the texture on the currently active unit.
            r.u.b();
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture1.textureId);
            GLES20.glUniform1i(r.u.h, 0);
            GLES20.glUniform4fv(r.u.e, 1, r.g, 0);
            GLES20.glUniformMatrix4fv(r.u.g, 1, false, r.a_4, 0);

            r.w(coords, 0, 4);

            r.p.b();
        }
    }

    /**
     * A single quad reuses coords and the same renderer.l call as drawQuads, with offset 0 and
     * count 4.
     */
    @Override
    public void drawQuad(final float x1, final float y1, final float x2, final float y2, final PenBrush pen) {
        float[] values = coords;
        values[0] = x1;
        values[1] = y1;
        values[2] = x2;
        values[3] = y2;
        renderer.l(values, 0, 4, pen);
    }

    /**
     * TextureBrushHandle brushes go to renderer.r, and every other brush goes to renderer.q.
     * drawRects uses the same split for the caller's own array.
     */
    @Override
    public void drawRect(final float x1, final float y1, final float x2, final float y2, final PrimitiveBrush brush) {
        float[] values = coords;
        values[0] = x1;
        values[1] = y1;
        values[2] = x2;
        values[3] = y2;
        if (brush instanceof TextureBrushHandle) {
            renderer.r(values, 0, 4, (TextureBrushHandle) brush);
        } else {
            renderer.q(values, 0, 4, brush);
        }
    }

    @Override
    public void drawRects(final float[] vertices, final int offset, final int length, final PrimitiveBrush brush) {
        if (brush instanceof TextureBrushHandle) {
            renderer.r(vertices, offset, length, (TextureBrushHandle) brush);
        } else {
            renderer.q(vertices, offset, length, brush);
        }
    }

    /**
     * Pops each state in the same order save pushed it: matrix, clip, offset, then rotation. Each
     * lives on its own stack, so the order across them does not matter. The clip pop throws
     * EmptyStackException when fewer than clip.length ints remain. The rotation pop throws it when
     * the float stack is empty.
     */
    @Override
    public void restore() {
        renderer.i.pop(renderer.a_4);
        // pop the clip rectangle
        final IntStack clipStack = renderer.j;
        final int[] clip = renderer.b;
        // With a 4-int clip and a stack size of 8, the new size is 4, and items 4 to 7 are copied
        // back into renderer.b.
        final int size = clipStack.size - clip.length;
        clipStack.size = size;
        if (size < 0) {
            throw new EmptyStackException();
        }
        System.arraycopy(clipStack.items, size, clip, 0, clip.length);
        renderer.k.pop(renderer.c);
        // pop the rotation
        final FloatStack rotationStack = renderer.l;
        int rotationCount = rotationStack.size;
        if (rotationCount == 0) {
            throw new EmptyStackException();
        }
        final float[] rotations = rotationStack.data;
        rotationCount--;
        rotationStack.size = rotationCount;
        renderer.d = rotations[rotationCount];
        // The restored clip values go straight to glScissor as x, y, width and height, so the
        // scissor box follows the popped clip.
        final int[] scissor = renderer.b;
        GLES20.glScissor(scissor[0], scissor[1], scissor[2], scissor[3]);
    }

    /**
     * Pushes the matrix a_4, the clip array b, the offset c and the rotation d, each onto its own
     * stack. Every save must be matched by one restore.
     */
    @Override
    public void save() {
        renderer.i.push(renderer.a_4);
        // push the clip rectangle, growing the stack when it is full
        final IntStack clipStack = renderer.j;
        final int[] clip = renderer.b;
        final int length = clip.length;
        final int size = clipStack.size;
        int capacity = size + length;
        final int[] items = clipStack.items;
        // Growth takes the larger of twice the current capacity (or 4 when empty) and the size
        // actually needed. For an empty stack and a 4-int clip, the capacity becomes 4. With 4
        // items of capacity 4, the capacity doubles to 8. A 6-int clip on an empty stack gets
        // exactly 6.
        if (items.length < capacity) {
            int grown;
            if (items.length == 0) {
                grown = 4;
            } else {
                grown = items.length * 2;
            }
            if (grown >= capacity) {
                capacity = grown;
            }
            if (capacity < size) {
                throw new IllegalArgumentException("capacity");
            }
            if (capacity != size) {
                if (capacity > 0) {
                    final int[] resized = new int[capacity];
                    if (size > 0) {
                        System.arraycopy(items, 0, resized, 0, size);
                    }
                    clipStack.items = resized;
                } else {
                    clipStack.items = new int[0];
                }
            }
        }
        // The clip is appended at the current size, and the size then grows by clip.length, so
        // restore can take it back from the end.
        System.arraycopy(clip, 0, clipStack.items, clipStack.size, length);
        clipStack.size += length;
        renderer.k.push(renderer.c);
        // push the rotation
        final FloatStack rotationStack = renderer.l;
        final float rotation = renderer.d;
        rotationStack.ensureCapacity(rotationStack.size + 1);
        rotationStack.data[rotationStack.size++] = rotation;
    }

    @Override
    public void scale(final float x, final float y) {
        // The z axis is scaled by 0. Only a_4 changes; the offset in c, which clipRect reads,
        // stays as it is.
        Matrix.scaleM(renderer.a_4, 0, x, y, 0);
    }

    @Override
    public void dispose() {
        floatPool.disposeItems();
        handle.dispose();
    }

    @Override
    public void translate(final float x, final float y) {
        // The same offset is added to renderer.c. clipRect uses c to shift scissor boxes, and save
        // and restore keep c on its own stack.
        Matrix.translateM(renderer.a_4, 0, x, y, 0f);
        renderer.c[0] += x;
        renderer.c[1] += y;
    }

    @Override
    public void rotate(final float degrees) {
        // The rotation is about the z axis. renderer.d accumulates the total angle in radians, so
        // 90 degrees adds about 1.5708.
        Matrix.rotateM(renderer.a_4, 0, degrees, 0f, 0f, 1f);
        renderer.d += degrees * ((float) Math.PI) / 180F;
    }

    /**
     * Flips y to a bottom-left origin using the canvas height f_2, then shifts the box by the
     * translation in c. With height 800, y1 100, y2 300 and c[1] 50, the height is 200. posY is
     * 800 - 200 - 100 = 500, and 450 is passed on. Rotation and scale are not applied.
     */
    @Override
    public void clipRect(final float x1, final float y1, final float x2, final float y2) {
        int height = (int) (y2 - y1);
        int posY = (int) (renderer.f_2 - height - (int) y1);
        int posX = (int) x1 + (int) renderer.c[0];
        renderer.d(posX, posY - (int) renderer.c[1], (int) (x2 - x1), height);
    }

    @Override
    public int getCanvasWidth() {
        // The float width is truncated toward zero.
        return (int) renderer.e;
    }

    @Override
    public int getCanvasHeight() {
        return (int) renderer.f_2;
    }

    /**
     * The source must be an ExternalTexture, or the cast throws ClassCastException.
     * lockCanvas(null) locks the whole surface. The finally block posts the canvas even when the
     * consumer throws, so the surface is never left locked.
     */
    @Override
    public void renderToBitmap(final BitmapSource source, final Consumer<Canvas> consumer) {
        ExternalTexture texture = (ExternalTexture) source;
        Canvas canvas = texture.surface.lockCanvas(null);
        try {
            consumer.accept(canvas);
        } finally {
            texture.surface.unlockCanvasAndPost(canvas);
        }
    }
}
