/*
 * Wraps one GL 2D texture made from a bitmap. The constructor allocates a texture name, sets
 * nearest filtering and edge clamping, and uploads the pixels at level 0 as RGBA. Deletion is tied
 * to a usage count that handles raise and lower: dispose does nothing while the count is above
 * zero, and deletes the texture at most once. Every GL call here needs the thread that holds the
 * current context.
 */
package app.render.gl;

import static android.opengl.GLES20.GL_CLAMP_TO_EDGE;
import static android.opengl.GLES20.GL_NEAREST;
import static android.opengl.GLES20.GL_RGBA;
import static android.opengl.GLES20.GL_TEXTURE_2D;
import static android.opengl.GLES20.GL_TEXTURE_MAG_FILTER;
import static android.opengl.GLES20.GL_TEXTURE_MIN_FILTER;
import static android.opengl.GLES20.GL_TEXTURE_WRAP_S;
import static android.opengl.GLES20.GL_TEXTURE_WRAP_T;
import static android.opengl.GLES20.glBindTexture;
import static android.opengl.GLES20.glDeleteTextures;
import static android.opengl.GLES20.glGenTextures;
import static android.opengl.GLES20.glTexParameterf;
import static android.opengl.GLES20.glTexParameteri;

import android.graphics.Bitmap;
import android.opengl.GLUtils;

import java.util.concurrent.atomic.AtomicInteger;

import app.core.lifecycle.DisposableBase;
import app.render.brush.BitmapBrush;

public final class GLTexture extends DisposableBase implements BitmapBrush {
    public final int textureId;
    public final int width, height;
    public volatile boolean released = false;
    public AtomicInteger usageCount = new AtomicInteger(0);

    // the bitmap is not disposed
    public GLTexture(Bitmap bmp) {
        int[] hTex = new int[1];
        glGenTextures(1, hTex, 0);
        // A name of 0 means GL allocated no texture.
        if (hTex[0] == 0)
            throw new RuntimeException("Error loading texture.");
        textureId = hTex[0];
        width = bmp.getWidth();
        height = bmp.getHeight();
        glBindTexture(GL_TEXTURE_2D, textureId);
        // Nearest filtering takes one texel without blending its neighbours, and clamping keeps
        // coordinates at 0 or 1 from wrapping to the opposite edge.
        glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_MIN_FILTER, GL_NEAREST);
        glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_MAG_FILTER, GL_NEAREST);
        glTexParameterf(GL_TEXTURE_2D, GL_TEXTURE_WRAP_S, GL_CLAMP_TO_EDGE);
        glTexParameterf(GL_TEXTURE_2D, GL_TEXTURE_WRAP_T, GL_CLAMP_TO_EDGE);
        GLUtils.texImage2D(GL_TEXTURE_2D, 0, GL_RGBA, bmp, 0);
    }

    @Override
    public void dispose() {
        if (released) return;
        // A texture still held by a handle is kept. When the last handle is disposed, it calls
        // this method again with a zero count.
        if (usageCount.get() > 0) return;

        try {
            glDeleteTextures(1, new int[]{textureId}, 0);
        } finally {
            // The texture is marked released even if the delete throws, so a second delete is
            // never tried.
            released = true;
        }
    }

    @Override
    public final int getWidth() {
        return width;
    }

    @Override
    public final int getHeight() {
        return height;
    }
}
