/*
 * Runs one EGL setup on its own thread: it initialises the display, chooses a config, creates a
 * context for the requested client version and makes a window surface over the SurfaceTexture
 * current. It then loops on a Looper whose handler serves draw and quit messages. Any
 * RuntimeException during setup or drawing is logged and ends the thread. The finally block clears
 * handler and then releases whatever EGL state was built, so handler is non-null only between
 * setup and exit.
 */
package app.render.gl;

import android.graphics.SurfaceTexture;
import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * Owns the EGL context and window surface of one SurfaceTexture. Message 0 draws a frame of size
 * arg1 x arg2 and swaps; message 1 releases EGL and ends the thread.
 */
public final class RenderThread extends Thread {
    public final GLSurfaceListener listener;
    public final SurfaceTexture surfaceTexture;
    /**
     * Set once the thread's looper runs; null before that.
     */
    public volatile Handler handler;

    public RenderThread(GLSurfaceListener listener, SurfaceTexture surfaceTexture) {
        super("GLRenderThread");
        this.listener = listener;
        this.surfaceTexture = surfaceTexture;
    }

    @Override
    public void run() {
        final SurfaceManager manager = new SurfaceManager();
        final EglCore core = manager.eglCore;
        try {
            core.display = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
            int[] version = new int[2];
            // version receives the major number at index 0 and the minor number at index 1.
            if (!EGL14.eglInitialize(core.display, version, 0, version, 1))
                throw new RuntimeException("eglInitialize failed");
            EGLConfig[] configs = new EGLConfig[1];
            int[] count = new int[1];
            // Only the first matching config is taken; a count of 0 means the attribute list
            // matched none.
            if (!EGL14.eglChooseConfig(core.display, core.configSpec.attribs, 0, configs, 0, 1, count, 0) || count[0] == 0)
                throw new RuntimeException("no EGL config");
            core.config = configs[0];
            core.context = EGL14.eglCreateContext(core.display, core.config, EGL14.EGL_NO_CONTEXT,
                    new int[]{EGL14.EGL_CONTEXT_CLIENT_VERSION, core.apiVersion.clientVersion, EGL14.EGL_NONE}, 0);
            manager.windowSurface = new WindowSurface(core, surfaceTexture);
            final android.opengl.EGLSurface surface = manager.windowSurface.mEGLSurface;
            // The window surface serves as both draw and read surface, and from here on every GL
            // call on this thread targets it.
            if (!EGL14.eglMakeCurrent(core.display, surface, surface, core.context))
                throw new RuntimeException("eglMakeCurrent failed");

            // The Looper is prepared only after EGL is current, so handler is published only once
            // draws can run.
            Looper.prepare();
            handler = new Handler(Looper.myLooper(), msg -> {
                if (msg.what == 0) {
                    listener.renderer.drawFrame(msg.arg1, msg.arg2);
                    // Each draw is followed by a swap that presents the frame; the swap's result
                    // is not checked.
                    EGL14.eglSwapBuffers(core.display, surface);
                } else if (msg.what == 1) {
                    // Quitting makes Looper.loop return, so run falls through to the cleanup in
                    // finally.
                    Looper.myLooper().quit();
                }
                return true;
            });
            Looper.loop();
        } catch (RuntimeException e) {
            Log.e("RenderThread", "GL rendering stopped", e);
        } finally {
            handler = null;
            if (core.display != null) {
                // Unbinds the context before destroying the surface and releasing the core; this
                // is skipped when display was never set.
                EGL14.eglMakeCurrent(core.display, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
                if (manager.windowSurface != null)
                    EGL14.eglDestroySurface(core.display, manager.windowSurface.mEGLSurface);
            }
            core.release();
        }
    }
}
