/*
 * Hosts an OpenGL ES view that draws a 3D scene on demand. Construction picks the GL version and
 * an RGB565 config with at least 24 depth and 8 stencil bits, installs the inner renderer d, and
 * records whether the license allows 3D. When the surface gets its size, d re-initialises the
 * native TwisterJNILIB library and the SceneContext world. Each frame requested through refresh
 * then passes that context to the SceneEventHandler given to setRenderer(SceneEventHandler), while
 * attaching to and detaching from a window resume and pause the GL thread.
 */
package com.ixvevio.charting3d.visuals.rendering;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.util.Log;

import com.android.twister.TwisterJNILIB;
import com.ixvevio.charting3d.interop.SCRTCallbacks;
import com.ixvevio.core.cpp.IxveVioCoreNativeJNI;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.opengles.GL10;

import app.scene.api.SceneContext;
import app.scene.api.SceneEventHandler;
import app.scene.api.SceneSubscription;
import app.core.lifecycle.Refreshable;
import o.i.c.licensing.LicenseFeatures;

public class IxveVio3DRenderSurface extends GLSurfaceView implements Refreshable {

    public static final int a_4;
    public SceneEventHandler h;
    public final d b = new d(this);
    public final SceneContext g = new SceneContext();
    // true when the license is valid and includes the 3D feature
    public boolean i;

    static {
        a_4 = 0;
    }

    public IxveVio3DRenderSurface(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        TwisterJNILIB.s_Application = (Application) context.getApplicationContext();
        int glversion = 0;
        ActivityManager aam = (ActivityManager) context.getSystemService("activity");
        if (aam != null) {
            // reqGlEsVersion keeps the major version in the high 16 bits and the minor in the low
            // bits, so 3.1 reads 0x30001; with no ActivityManager it stays 0, which leads to an ES
            // 2.0 context.
            glversion = aam.getDeviceConfigurationInfo().reqGlEsVersion;
        }
        // GLSurfaceView requires the context factory and config chooser to be set before
        // setRenderer, which starts the render thread.
        setEGLContextFactory(new c(glversion));
        setEGLConfigChooser(new b(5, 6, 5, 0, 24, 8));
        // b is a GL Renderer, not a SceneEventHandler, so this call goes to
        // GLSurfaceView.setRenderer and not to the overload below.
        setRenderer(b);
        // Must follow setRenderer. Frames are drawn only after requestRender, which refresh() issues.
        setRenderMode(RENDERMODE_WHEN_DIRTY);
        LicenseFeatures feat = new e();
        // The license is checked once, here; a later change to it does not affect this surface.
        this.i = IxveVioCoreNativeJNI.NativeCredentials_checkLicenseValid() && feat.hasFeature(LicenseFeatures.android3dFeature);
    }

    @Override
    public final void refresh() {
        // Queues a redraw on the render thread, which then calls d.onDrawFrame.
        requestRender();
    }

    public final SceneSubscription getViewport() {
        return g;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        this.onResume();
    }

    @Override
    public void onDetachedFromWindow() {
        // Rendering is paused before the native library is shut down, and the superclass call
        // comes last so the GL thread is torn down after both.
        this.onPause();
        TwisterJNILIB.shutdown();
        super.onDetachedFromWindow();

    }

    /**
     * Sets the per-frame scene handler, not the GL renderer; setting the same instance again does
     * nothing, and null is accepted and stops drawing.
     */
    public void setRenderer(SceneEventHandler callbacks) {
        if (this.h == callbacks) {
            return;
        }
        this.h = callbacks;
    }

    public static class c implements EGLContextFactory {
        public final int a;

        public c(final int glVersion) {
            super();
            this.a = glVersion;
        }

        /**
         * Asks for client version 3 when the device reports ES 3.0 or newer (0x30000 or above) and
         * 2 otherwise; no share context is used.
         */
        public EGLContext createContext(EGL10 egl, EGLDisplay display, EGLConfig config) {
            EGLContext context;
            // 0x3098 is EGL_CONTEXT_CLIENT_VERSION
            int[] attribute_list = {0x3098, 2, EGL10.EGL_NONE};

            if (a >= 0x30000)
            {
                Log.w("GL2JNIView", "Creating OpenGL ES 3.0 context");
                attribute_list[1] = 3;
            } else {
                Log.w("GL2JNIView", "Creating OpenGL ES 2.0 context");
            }
            context = egl.eglCreateContext(display, config, EGL10.EGL_NO_CONTEXT, attribute_list);

            return context;
        }

        public void destroyContext(EGL10 egl, EGLDisplay display, EGLContext context) {
            egl.eglDestroyContext(display, context);
        }
    }

    public static final class e extends LicenseFeatures {
    }

    // Config chooser
    public static class b implements EGLConfigChooser {

        // 0x3040 is EGL_RENDERABLE_TYPE, 4 is EGL_OPENGL_ES2_BIT
        public static int[] a = {
                EGL10.EGL_RED_SIZE, 4,
                EGL10.EGL_GREEN_SIZE, 4,
                EGL10.EGL_BLUE_SIZE, 4,
                0x3040, 4,
                EGL10.EGL_NONE
        };
        // required red, green, blue, alpha, minimum depth and minimum stencil sizes
        public int b, c, d, e, f, g;
        public int[] h;

        public b(final int red, int green, int blue, int alpha, int depth, int stencil) {
            h = new int[1];
            b = red;
            c = green;
            d = blue;
            e = alpha;
            f = depth;
            g = stencil;

        }

        @Override
        public EGLConfig chooseConfig(EGL10 egl, EGLDisplay display) {
            // The first eglChooseConfig call passes no array and only counts the configs that
            // match the spec; the second call fills an array of that size.
            int[] num_configuration_matched = new int[1];
            egl.eglChooseConfig(display, a, null, 0, num_configuration_matched);

            int numConfigs = num_configuration_matched[0];

            if (numConfigs <= 0) {
                throw new IllegalArgumentException("No configs match configSpec");
            }

            EGLConfig[] configs = new EGLConfig[numConfigs];
            egl.eglChooseConfig(display, a, configs, numConfigs, num_configuration_matched);

            EGLConfig tgtConf = null;
            for (int i = 0; i < numConfigs; i++) {
                EGLConfig config = configs[i];
                int depth = getConfigAttrib(egl, display, config, EGL10.EGL_DEPTH_SIZE, 0);
                int stencil = getConfigAttrib(egl, display, config, EGL10.EGL_STENCIL_SIZE, 0);
                // Depth and stencil must meet the minimums, while red, green, blue and alpha must
                // match exactly, so with (5, 6, 5, 0, 24, 8) an 8-bit RGBA config is skipped; if
                // no config passes, null is returned.
                if (depth >= f && stencil >= g) {


                    int red = getConfigAttrib(egl, display, config, EGL10.EGL_RED_SIZE, 0);
                    int green = getConfigAttrib(egl, display, config, EGL10.EGL_GREEN_SIZE, 0);
                    int blue = getConfigAttrib(egl, display, config, EGL10.EGL_BLUE_SIZE, 0);
                    int alpha = getConfigAttrib(egl, display, config, EGL10.EGL_ALPHA_SIZE, 0);

                    if ((red == b) && (green == c) && (blue == d) && (alpha == e)) {
                        tgtConf = config;
                        break;
                    }
                }
            }
            return tgtConf;
        }


        private int getConfigAttrib(EGL10 egl, EGLDisplay display, EGLConfig config, int attribute, int defaultValue) {

            // A failed query returns defaultValue, which is 0 at every call site, so an unreadable
            // depth or stencil size fails the minimum check.
            if (egl.eglGetConfigAttrib(display, config, attribute, h)) {
                return h[0];
            }

            return defaultValue;
        }

    }

    public static class d implements Renderer {
        /**
         * This flag is static, so only the first size change in the process shuts the native
         * library down before init; later changes, even on other surfaces, go straight to init.
         */
        public static boolean a = true;
        public final IxveVio3DRenderSurface b;

        public d(IxveVio3DRenderSurface surfaceView) {
            b = surfaceView;
        }

        public void onSurfaceCreated(GL10 gl, EGLConfig config) {

        }

        public void onSurfaceChanged(GL10 gl, int width, int height) {
            if (a) {
                a = false;
                TwisterJNILIB.shutdown();
            }
            // Runs on every size change, re-initialising the library with the new width and height
            // and then rebuilding the world.
            TwisterJNILIB.init(width, height, SCRTCallbacks.class.getSimpleName());
            final SceneContext viewport = b.g;
            viewport.cachedValues.clear();
            // World setup is serialised on the SceneContext class lock, and any exception is
            // logged, not rethrown.
            synchronized (SceneContext.class) {
                try {
                    viewport.world.init();
                    viewport.world.setWorldDimensions(viewport.defaultSize);
                    SCRTCallbacks callBacks = SCRTCallbacks.getCallBacks();
                    if (callBacks != null) {
                        callBacks.setActiveWorld(viewport.world);
                    }
                } catch (Exception ex) {
                    Log.e("Exception", null, ex);
                }
            }
        }

        public void onDrawFrame(GL10 gl) {
            final SceneEventHandler renderer = b.h;

            // With no handler or no valid 3D license, the frame is left undrawn.
            if (renderer != null && b.i) {
                renderer.handle(b.g);
            }
        }
    }
}
