/*
 * Builds the attribute list for choosing an EGL configuration. It holds key and value pairs for
 * the surface type, the color, depth and stencil bit sizes and the renderable type, and it ends
 * with EGL_NONE, which marks the end of the list for EGL.
 */
package app.render.gl;

import static android.opengl.EGL14.EGL_ALPHA_SIZE;
import static android.opengl.EGL14.EGL_BLUE_SIZE;
import static android.opengl.EGL14.EGL_DEPTH_SIZE;
import static android.opengl.EGL14.EGL_GREEN_SIZE;
import static android.opengl.EGL14.EGL_NONE;
import static android.opengl.EGL14.EGL_RED_SIZE;
import static android.opengl.EGL14.EGL_RENDERABLE_TYPE;
import static android.opengl.EGL14.EGL_STENCIL_SIZE;
import static android.opengl.EGL14.EGL_SURFACE_TYPE;

public class EglConfigAttribs {
    public final int[] attribs;

    // renderable type 4 selects OpenGL ES 2
    public EglConfigAttribs(int surfaceType, int red, int green, int blue, int alpha, int depth, int stencil) {
        attribs = new int[]{EGL_SURFACE_TYPE, surfaceType, EGL_RED_SIZE, red, EGL_GREEN_SIZE, green, EGL_BLUE_SIZE, blue, EGL_ALPHA_SIZE, alpha, EGL_DEPTH_SIZE, depth, EGL_STENCIL_SIZE, stencil, EGL_RENDERABLE_TYPE, 4, EGL_NONE};
    }
}
