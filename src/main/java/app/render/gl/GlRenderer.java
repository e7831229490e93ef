package app.render.gl;

/**
 * Draws one frame into the EGL surface that the render thread made current.
 */
public interface GlRenderer {
    /**
     * Called on the render thread with the surface size in pixels.
     */
    void drawFrame(int width, int height);
}
