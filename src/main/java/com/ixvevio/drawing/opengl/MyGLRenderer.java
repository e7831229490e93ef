package com.ixvevio.drawing.opengl;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.opengl.Matrix;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import app.render.brush.PenBrush;
import app.render.brush.PrimitiveBrush;
import app.render.brush.RenderSetup;
import app.render.gl.BlendMode;
import app.render.gl.DashShaderProgram;
import app.render.gl.DashedColor;
import app.render.gl.ExternalTexture;
import app.render.gl.FloatStack;
import app.render.gl.GLBrushFactory;
import app.render.gl.GLTexture;
import app.render.gl.GlRenderContext;
import app.render.gl.GlRenderer;
import app.render.gl.IntStack;
import app.render.gl.ShaderProgram;
import app.render.gl.SolidShaderProgram;
import app.render.gl.TextureBrushHandle;

/**
 * The GL renderer GlRenderContext draws through (its members keep the one-letter names the
 * callers use). Holds the transform and clip state (matrix a_4, scissor rect b in GL window
 * coordinates, translation c, rotation d in radians, canvas size e x f_2, current color g, blend
 * mode o_3, their save stacks i/j/k/l), the shader programs q..y, the vertex buffer n and the
 * antialiasing texture z. Each frame it hands a GlRenderContext and a GLBrushFactory to the
 * RenderSetup. All calls run on the render thread with the GL context current.
 */
public final class MyGLRenderer implements GlRenderer {
    public static final String VERTEX = "uniform mat4 uMVPMatrix;" +
            "attribute vec4 vPosition;" +
            "attribute vec2 vTexCoord;" +
            "varying vec2 v_TexCoordinate;" +
            "void main() {" +
            "gl_Position = uMVPMatrix * vPosition;" +
            "gl_Position.y = -gl_Position.y;" +
            "v_TexCoordinate = vTexCoord;" +
            "}";
    public static final String HEADER = "precision mediump float;" +
            "uniform vec4 vColor;" +
            "varying vec2 v_TexCoordinate;" +
            "uniform sampler2D u_Texture;";

    public final RenderSetup callbacks;

    public final float[] a_4 = new float[16];
    public final int[] b = new int[4];
    public final float[] c = new float[2];
    public float d;
    public float e, f_2;
    public final float[] g = {1f, 1f, 1f, 1f};
    public final FloatStack i = new FloatStack(16 * 8);
    public final IntStack j = new IntStack(4 * 8);
    public final FloatStack k = new FloatStack(2 * 8);
    public final FloatStack l = new FloatStack(8);
    public final VertexBuffer n = new VertexBuffer();
    public BlendMode o_3 = BlendMode.Disabled;
    public final StateReset p = new StateReset();

    /** texture fill: color with alpha from u_Texture.r */
    public final ShaderProgram q = new SolidShaderProgram();
    /** antialiased solid line: alpha from the antialiasing texture across the line */
    public final ShaderProgram r = new SolidShaderProgram();
    /** dashed line: alpha from the dash texture along the line */
    public final ShaderProgram s = new ShaderProgram(VERTEX, HEADER + "void main() { gl_FragColor = vColor; " +
            "gl_FragColor.a = vColor.a * texture2D(u_Texture, vec2(fract(v_TexCoordinate.y), 0.0)).r; }");
    /** antialiased dashed line */
    public final DashShaderProgram t = new DashShaderProgram();
    /** bitmap: the texture's color at the current opacity */
    public final ShaderProgram u = new ShaderProgram(VERTEX, HEADER + "void main() { " +
            "gl_FragColor = texture2D(u_Texture, v_TexCoordinate) * vColor.a; }");
    /** external (OES) texture bitmap */
    public final ShaderProgram v = new ShaderProgram(VERTEX, "#extension GL_OES_EGL_image_external : require\n" +
            "precision mediump float; uniform vec4 vColor; varying vec2 v_TexCoordinate; uniform samplerExternalOES u_Texture;" +
            "void main() { gl_FragColor = texture2D(u_Texture, v_TexCoordinate) * vColor.a; }");
    /** antialiased line stroked with a brush texture */
    public final ShaderProgram w = new ShaderProgram(VERTEX, HEADER + "uniform sampler2D u_BrushTexture;" +
            "void main() { gl_FragColor = texture2D(u_BrushTexture, vec2(v_TexCoordinate.x, 0.5)) * vColor; " +
            "gl_FragColor.a *= texture2D(u_Texture, vec2(v_TexCoordinate.x, 0.0)).r; }");
    /** dashed line stroked with a brush texture (u_Texture is the dash pattern) */
    public final ShaderProgram x = new ShaderProgram(VERTEX, HEADER + "uniform sampler2D u_BrushTexture;" +
            "void main() { gl_FragColor = texture2D(u_BrushTexture, vec2(v_TexCoordinate.x, 0.5)) * vColor; " +
            "gl_FragColor.a *= texture2D(u_Texture, vec2(fract(v_TexCoordinate.y), 0.0)).r; }");
    /** antialiased dashed line stroked with a brush texture */
    public final ShaderProgram y = new ShaderProgram(VERTEX, HEADER + "uniform sampler2D u_BrushTexture;" +
            "uniform sampler2D u_DashTexture;" +
            "void main() { gl_FragColor = texture2D(u_BrushTexture, vec2(v_TexCoordinate.x, 0.5)) * vColor; " +
            "gl_FragColor.a *= texture2D(u_Texture, vec2(v_TexCoordinate.x, 0.0)).r" +
            " * texture2D(u_DashTexture, vec2(fract(v_TexCoordinate.y), 0.0)).r; }");
    public final AntialiasTexture z = new AntialiasTexture();

    public final VertexBuffer texCoords = new VertexBuffer();
    public GlRenderContext context;
    public GLBrushFactory factory;

    public MyGLRenderer(RenderSetup callbacks) {
        this.callbacks = callbacks;
    }

    @Override
    public void drawFrame(int width, int height) {
        if (context == null) {
            for (ShaderProgram program : new ShaderProgram[]{q, r, s, t, u, v, w, x, y})
                program.link();
            context = new GlRenderContext(this);
            factory = new GLBrushFactory();
        }
        e = width;
        f_2 = height;
        GLES20.glViewport(0, 0, width, height);
        Matrix.orthoM(a_4, 0, 0, width, 0, height, -1, 1);
        c[0] = c[1] = 0;
        d = 0;
        GLES20.glEnable(GLES20.GL_SCISSOR_TEST);
        d(0, 0, width, height);
        GLES20.glClearColor(0, 0, 0, 0);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        i(BlendMode.Default);
        callbacks.setup(context, factory);
    }

    /** Sets the blend mode. */
    public void i(BlendMode mode) {
        o_3 = mode;
        if (mode == BlendMode.Disabled) {
            GLES20.glDisable(GLES20.GL_BLEND);
            return;
        }
        GLES20.glEnable(GLES20.GL_BLEND);
        switch (mode) {
            case AdditiveColor:
                GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE);
                break;
            case AdditiveAlpha:
                GLES20.glBlendFuncSeparate(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA, GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
                break;
            case PremultipliedAlpha:
                GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
                break;
            default:
                GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        }
    }

    /** Current color becomes white at the given opacity (for textured draws). */
    public void n(float opacity) {
        g[0] = g[1] = g[2] = 1f;
        g[3] = opacity;
    }

    /** Current color becomes the ARGB color. */
    public void c(int color) {
        g[0] = Color.red(color) / 255f;
        g[1] = Color.green(color) / 255f;
        g[2] = Color.blue(color) / 255f;
        g[3] = Color.alpha(color) / 255f;
    }

    /** Sets the scissor rect (GL window coordinates). */
    public void d(int x, int y, int width, int height) {
        b[0] = x;
        b[1] = y;
        b[2] = width;
        b[3] = height;
        GLES20.glScissor(x, y, width, height);
    }

    public static void copyFloats(FloatBuffer buffer, float[] values, int start, int count) {
        buffer.clear();
        buffer.put(values, start, count);
        buffer.flip();
    }

    /** Solid-color lines from the floats already in n: mode is GL_LINES (1) or GL_LINE_STRIP (3). */
    public void b(float thickness, int mode, int points) {
        beginColor();
        GLES20.glLineWidth(thickness);
        drawBuffer(mode, points, false);
        p.b();
    }

    // polylines through the bound program; the five-argument forms are dashed (pattern length last)
    public void C(float[] vs, int start, int count, float thickness, float dash) { line(GLES20.GL_LINE_STRIP, vs, start, count, thickness, dash); }
    public void A(float[] vs, int start, int count, float thickness, float dash) { line(GLES20.GL_LINE_STRIP, vs, start, count, thickness, dash); }
    public void t(float[] vs, int start, int count, float thickness, float dash) { line(GLES20.GL_LINE_STRIP, vs, start, count, thickness, dash); }
    public void p(float[] vs, int start, int count, float thickness, float dash) { line(GLES20.GL_LINE_STRIP, vs, start, count, thickness, dash); }
    public void I(float[] vs, int start, int count, float thickness) { line(GLES20.GL_LINE_STRIP, vs, start, count, thickness, 0); }
    public void H(float[] vs, int start, int count, float thickness) { line(GLES20.GL_LINE_STRIP, vs, start, count, thickness, 0); }
    public void D(float[] vs, int start, int count, float thickness) { line(GLES20.GL_LINE_STRIP, vs, start, count, thickness, 0); }

    // separate segments (x1, y1, x2, y2 each) through the bound program
    public void x(float[] vs, int start, int count, float thickness, float dash) { line(GLES20.GL_LINES, vs, start, count, thickness, dash); }
    public void v(float[] vs, int start, int count, float thickness, float dash) { line(GLES20.GL_LINES, vs, start, count, thickness, dash); }
    public void k(float[] vs, int start, int count, float thickness, float dash) { line(GLES20.GL_LINES, vs, start, count, thickness, dash); }
    public void G(float[] vs, int start, int count, float thickness) { line(GLES20.GL_LINES, vs, start, count, thickness, 0); }
    public void F(float[] vs, int start, int count, float thickness) { line(GLES20.GL_LINES, vs, start, count, thickness, 0); }
    public void z(float[] vs, int start, int count, float thickness) { line(GLES20.GL_LINES, vs, start, count, thickness, 0); }

    /** Triangle strip through the bound texture program, texture mapped over the canvas. */
    public void o(float[] vs, int start, int count) {
        upload(vs, start, count);
        texCoords.i3(count * 4);
        texCoords.j.clear();
        for (int at = start; at + 1 < start + count; at += 2) {
            texCoords.j.put(vs[at] / e);
            texCoords.j.put(vs[at + 1] / f_2);
        }
        texCoords.j.flip();
        drawBuffer(GLES20.GL_TRIANGLE_STRIP, count / 2, true);
    }

    /** Triangle strip in the current color. */
    public void j(float[] vs, int start, int count) {
        beginColor();
        upload(vs, start, count);
        drawBuffer(GLES20.GL_TRIANGLE_STRIP, count / 2, false);
        p.b();
    }

    /** Rects (x1, y1, x2, y2 each) through the bound program, the whole texture on each. */
    public void B(float[] vs, int start, int count) {
        rects(vs, start, count);
    }

    public void w(float[] vs, int start, int count) {
        rects(vs, start, count);
    }

    /** A texture at its own size, its top left at (vs[start], vs[start + 1]). */
    public void g(GLTexture texture, float[] vs, int start, int count) {
        sized(vs, start, texture.width, texture.height);
    }

    public void h(ExternalTexture texture, float[] vs, int start, int count) {
        sized(vs, start, texture.width, texture.height);
    }

    /** Rects filled with a texture brush. */
    public void r(float[] vs, int start, int count, TextureBrushHandle brush) {
        n(brush.opacity);
        u.b();
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, brush.texture.textureId);
        GLES20.glUniform1i(u.h, 0);
        GLES20.glUniform4fv(u.e, 1, g, 0);
        GLES20.glUniformMatrix4fv(u.g, 1, false, a_4, 0);
        rects(vs, start, count);
        p.b();
    }

    /** Rects filled with a color brush. */
    public void q(float[] vs, int start, int count, PrimitiveBrush brush) {
        c(brush.getColorIndex());
        beginColor();
        for (int at = start; at + 3 < start + count; at += 4) {
            float[] quad = {vs[at], vs[at + 1], vs[at + 2], vs[at + 1], vs[at], vs[at + 3], vs[at + 2], vs[at + 3]};
            upload(quad, 0, 8);
            drawBuffer(GLES20.GL_TRIANGLE_STRIP, 4, false);
        }
        p.b();
    }

    /** Rect outlines (x1, y1, x2, y2 each) with a pen. */
    public void l(float[] vs, int start, int count, PenBrush pen) {
        if (pen instanceof DashedColor) c(((DashedColor) pen).color);
        else n(1f);
        beginColor();
        GLES20.glLineWidth(pen.getStrokeWidth());
        for (int at = start; at + 3 < start + count; at += 4) {
            float[] loop = {vs[at], vs[at + 1], vs[at + 2], vs[at + 1], vs[at + 2], vs[at + 3], vs[at], vs[at + 3]};
            upload(loop, 0, 8);
            drawBuffer(GLES20.GL_LINE_LOOP, 4, false);
        }
        p.b();
    }

    public void beginColor() {
        q.b();
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, z.i3().a);
        GLES20.glUniform1i(q.h, 0);
        GLES20.glUniform4fv(q.e, 1, g, 0);
        GLES20.glUniformMatrix4fv(q.g, 1, false, a_4, 0);
    }

    public void upload(float[] vs, int start, int count) {
        n.i3(count * 4);
        copyFloats(n.j, vs, start, count);
    }

    public void line(int mode, float[] vs, int start, int count, float thickness, float dash) {
        upload(vs, start, count);
        boolean dashed = dash > 0;
        if (dashed) {
            // texture y is the distance along the line in pattern lengths; GL_LINES restarts it on
            // each segment
            texCoords.i3(count * 4);
            texCoords.j.clear();
            float along = 0;
            for (int at = start; at + 1 < start + count; at += 2) {
                if (at > start && (mode == GLES20.GL_LINE_STRIP || ((at - start) / 2) % 2 == 1))
                    along += (float) Math.hypot(vs[at] - vs[at - 2], vs[at + 1] - vs[at - 1]);
                else if (mode == GLES20.GL_LINES)
                    along = 0;
                texCoords.j.put(0.5f);
                texCoords.j.put(along / dash);
            }
            texCoords.j.flip();
        }
        GLES20.glLineWidth(thickness);
        drawBuffer(mode, count / 2, dashed);
    }

    public void rects(float[] vs, int start, int count) {
        for (int at = start; at + 3 < start + count; at += 4) {
            float[] quad = {vs[at], vs[at + 1], vs[at + 2], vs[at + 1], vs[at], vs[at + 3], vs[at + 2], vs[at + 3]};
            upload(quad, 0, 8);
            texCoords.i3(32);
            copyFloats(texCoords.j, new float[]{0, 0, 1, 0, 0, 1, 1, 1}, 0, 8);
            drawBuffer(GLES20.GL_TRIANGLE_STRIP, 4, true);
        }
    }

    public void sized(float[] vs, int start, int width, int height) {
        rects(new float[]{vs[start], vs[start + 1], vs[start] + width, vs[start + 1] + height}, 0, 4);
    }

    /**
     * Draws points from n through the current program; without texture coordinates every vertex
     * gets (0.5, 0), the fully opaque middle of the antialiasing texture.
     */
    public void drawBuffer(int mode, int points, boolean withTexCoords) {
        int[] program = new int[1];
        GLES20.glGetIntegerv(GLES20.GL_CURRENT_PROGRAM, program, 0);
        int position = GLES20.glGetAttribLocation(program[0], "vPosition");
        int texCoord = GLES20.glGetAttribLocation(program[0], "vTexCoord");
        GLES20.glEnableVertexAttribArray(position);
        GLES20.glVertexAttribPointer(position, 2, GLES20.GL_FLOAT, false, 0, n.j);
        if (texCoord >= 0) {
            if (withTexCoords) {
                GLES20.glEnableVertexAttribArray(texCoord);
                GLES20.glVertexAttribPointer(texCoord, 2, GLES20.GL_FLOAT, false, 0, texCoords.j);
            } else
                GLES20.glVertexAttrib2f(texCoord, 0.5f, 0f);
        }
        GLES20.glDrawArrays(mode, 0, points);
        GLES20.glDisableVertexAttribArray(position);
        if (texCoord >= 0 && withTexCoords) GLES20.glDisableVertexAttribArray(texCoord);
    }

    /** Direct float buffer j, grown by i3 to hold at least the given number of bytes. */
    public static final class VertexBuffer {
        public FloatBuffer j = FloatBuffer.allocate(0);

        public void i3(int bytes) {
            if (!j.isDirect() || j.capacity() * 4 < bytes)
                j = ByteBuffer.allocateDirect(bytes).order(ByteOrder.nativeOrder()).asFloatBuffer();
            j.clear();
        }
    }

    /** Ends a draw: no program and no texture stay bound. */
    public static final class StateReset {
        public void b() {
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
            GLES20.glUseProgram(0);
        }
    }

    /**
     * Antialiasing texture across a line: red ramps up from 0 at both edges to 255 in the middle.
     * Made on first use; a is its texture name.
     */
    public static final class AntialiasTexture {
        public int a;

        public AntialiasTexture i3() {
            if (a == 0) {
                Bitmap bitmap = Bitmap.createBitmap(64, 1, Bitmap.Config.ARGB_8888);
                for (int i = 0; i < 64; i++) {
                    int edge = Math.min(i, 63 - i);
                    bitmap.setPixel(i, 0, Color.rgb(Math.min(255, edge * 32), 0, 0));
                }
                int[] hTex = new int[1];
                GLES20.glGenTextures(1, hTex, 0);
                a = hTex[0];
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, a);
                GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
                GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
                GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
                GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
                GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
                bitmap.recycle();
            }
            return this;
        }
    }
}
