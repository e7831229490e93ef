/*
 * Creates a GL texture name bound as an external OES texture, then wraps it in a SurfaceTexture
 * and a Surface for Canvas drawing. dispose releases the three in the reverse of their creation
 * order.
 */
package app.render.gl;

import android.graphics.SurfaceTexture;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.view.Surface;

import app.core.lifecycle.DisposableBase;
import app.render.brush.BitmapSource;

/**
 * Offscreen surface backed by an external (OES) texture: a Canvas draws into surface, and
 * updateTexImage on surfaceTexture latches the result into textureId. Needs a current GL context.
 */
public final class ExternalTexture extends DisposableBase implements BitmapSource {
    public final int textureId;
    public final int width, height;
    public final SurfaceTexture surfaceTexture;
    public final Surface surface;

    public ExternalTexture(int width, int height) {
        int[] hTex = new int[1];
        GLES20.glGenTextures(1, hTex, 0);
        // The check treats a returned name of 0 as failure.
        if (hTex[0] == 0)
            throw new RuntimeException("Error creating texture.");
        textureId = hTex[0];
        this.width = width;
        this.height = height;
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId);
        // Nearest filtering is used both ways, and no mipmaps are requested for the external
        // target.
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_NEAREST);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_NEAREST);
        surfaceTexture = new SurfaceTexture(textureId);
        // Sets the size of the buffers drawn through surface so that they match getWidth and
        // getHeight.
        surfaceTexture.setDefaultBufferSize(width, height);
        surface = new Surface(surfaceTexture);
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public void dispose() {
        // Releases the Surface first, then its SurfaceTexture, then the texture name they were
        // built on; the GL delete needs the same context to be current.
        surface.release();
        surfaceTexture.release();
        GLES20.glDeleteTextures(1, new int[]{textureId}, 0);
    }
}
