/*
 * Drives rendering for a TextureView from the display's vsync. When the surface appears, it
 * records the size, starts a render thread and registers for frame callbacks. Each frame, it
 * registers itself again and, if a redraw was requested through the ready flag, sends the render
 * thread a draw message with the current size and clears the flag. A size change only updates the
 * size and requests a redraw; destruction stops the callbacks and sends the thread message 1.
 */
package app.render.gl;

import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.view.Choreographer;
import android.view.TextureView;

public final class GLSurfaceListener implements Choreographer.FrameCallback, TextureView.SurfaceTextureListener {
    public final GlRenderer renderer;

    public GLSurfaceListener(GlRenderer renderer) {
        this.renderer = renderer;
    }

    public int surfaceWidth, surfaceHeight;
    /**
     * Setting this requests a redraw. It is volatile so that writes made from other threads are
     * seen by the frame callback.
     */
    public volatile boolean ready;
    public RenderThread renderThread;

    @Override
    public void doFrame(long frameTimeNanos) {
        RenderThread rt = renderThread;
        int w = surfaceWidth;
        int h = surfaceHeight;
        // message 0 asks the render thread to draw a frame of the given size
        if (rt.listener.ready) {
            Handler handler = rt.handler;
            if (handler != null) {
                // If the handler is still null, the flag stays set and the request is tried again
                // on the next frame.
                handler.sendMessage(handler.obtainMessage(0, w, h));
                rt.listener.ready = false;
            }
        }
        // A Choreographer callback fires only once, so posting it again keeps the loop running
        // every frame.
        Choreographer.getInstance().postFrameCallback(this);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        surfaceWidth = width;
        surfaceHeight = height;
        ready = true;
        renderThread = new RenderThread(this, surface);
        renderThread.start();
        Choreographer.getInstance().postFrameCallback(this);
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        Choreographer.getInstance().removeFrameCallback(this);
        // message 1 stops the render thread
        Handler handler = renderThread.handler;
        if (handler != null)
            handler.sendMessage(handler.obtainMessage(1));
        renderThread = null;
        // Returning true tells the TextureView that the SurfaceTexture can be released after this
        // returns.
        return true;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        surfaceWidth = width;
        surfaceHeight = height;
        ready = true;
    }


    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }
}
