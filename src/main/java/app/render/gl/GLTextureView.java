/*
 * A TextureView that draws through GL. Its listener runs the vsync-driven render loop. The
 * renderer callbacks pass the GL context and factory to the attached plugin only when a license
 * check, made at construction, passed. refresh raises the listener's ready flag so the next frame
 * is drawn, and a size change asks the plugin's own surface to refresh. The attached plugin must
 * be a SurfaceRenderer, because each use casts it.
 */
package app.render.gl;

import android.content.Context;
import android.util.Log;
import android.view.TextureView;
import android.view.View;

import com.ixvevio.core.cpp.IxveVioCoreNativeJNI;
import com.ixvevio.drawing.opengl.MyGLRenderer;

import app.chart.errors.SurfaceRenderer;
import app.util.Preconditions;
import o.i.c.licensing.LicenseFeatures;
import app.render.brush.RenderContext;
import app.render.brush.RenderFactory;
import app.render.brush.RenderPlugin;
import app.render.brush.RenderSetup;
import app.render.brush.RenderSurface;

public class GLTextureView extends TextureView implements RenderSurface {
    public final RenderSetup callbacks = new RendererCallbacks();
    public final MyGLRenderer glRenderer = new MyGLRenderer(callbacks);
    public final GLSurfaceListener frameListener = new GLSurfaceListener(glRenderer);
    public RenderPlugin renderer;
    public boolean licensed;

    public GLTextureView(Context context) {
        super(context);
        // The view is not opaque, so transparent areas show the views beneath.
        setOpaque(false);
        setSurfaceTextureListener(frameListener);
        LicenseChecker cp = new LicenseChecker();
        // Computed once. If the check fails, the plugin's setup is never called for the lifetime
        // of this view.
        licensed = IxveVioCoreNativeJNI.NativeCredentials_checkLicenseValid() && cp.hasFeature(LicenseFeatures.android2dFeature);
    }

    @Override
    public void refresh() {
        frameListener.ready = true;
    }

    public static final class LicenseChecker extends LicenseFeatures {}

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        RenderPlugin r = renderer;
        if (r != null) {
            SurfaceRenderer rs = (SurfaceRenderer) r;
            rs.surface.refresh();
        }
    }

    @Override
    public void setRenderer(RenderPlugin r) {
        // Setting the same plugin again does nothing. The old plugin's cache is dropped before the
        // new plugin is attached to this surface.
        if (renderer == r) return;
        if (renderer != null) {
            SurfaceRenderer rs = (SurfaceRenderer) renderer;
            if (rs.cache != null)
                rs.cache = null;
        }
        renderer = r;
        if (r != null) {
            SurfaceRenderer rs = (SurfaceRenderer) r;
            rs.setRenderSurface2(this);
        }
    }

    @Override
    public final boolean isReady() {
        return true;
    }

    @Override
    public final View getView() {
        return this;
    }

    @Override
    public final boolean hitTest(float x, float y) {
        return Preconditions.containsPoint(this, x, y);
    }

    public final class RendererCallbacks implements RenderSetup {
        @Override
        public final void setup(RenderContext gl, RenderFactory factory) {
            RenderPlugin r = renderer;
            if (r != null && licensed) {
                try {
                    SurfaceRenderer rs = (SurfaceRenderer) r;
                    rs.setup(gl, factory);
                }
                catch (Exception e) {
                    // Exceptions are logged rather than rethrown, so a failing plugin does not
                    // reach the GL render code.
                    Log.e("Exception", null, e);
                }
            }
        }
    }
}
