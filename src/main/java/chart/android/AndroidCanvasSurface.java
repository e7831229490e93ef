/*
 * Android View that hosts chart drawing. A RenderPlugin, which must actually be a SurfaceRenderer,
 * is attached through setRenderer. Each onDraw wraps the platform Canvas and its size in the
 * shared CanvasRenderer and hands it to a RenderSetup: a RuntimeRenderer normally, or an
 * EditModeRenderer when isInEditMode is true. Both forward to the attached renderer's setup with
 * the AndroidRenderContext factory. Nothing is drawn unless a renderer is set and the license
 * check made in the constructor passed; refresh only schedules a redraw.
 */
package chart.android;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.Log;
import android.view.View;

import com.ixvevio.core.cpp.IxveVioCoreNativeJNI;

import java.util.Objects;

import app.chart.errors.SurfaceRenderer;
import o.i.c.licensing.LicenseFeatures;
import app.render.brush.DelegatingCanvas;
import app.render.brush.RenderContext;
import app.render.brush.RenderFactory;
import app.render.brush.RenderPlugin;
import app.render.brush.RenderSetup;
import app.render.brush.RenderSurface;
import app.util.Preconditions;

public class AndroidCanvasSurface extends View implements RenderSurface {
    public final CanvasRenderer canvas;
    public final AndroidRenderContext factory;
    public final RenderSetup surfaceRenderer;
    public boolean licensed;

    public RenderPlugin renderer;

    public AndroidCanvasSurface(final Context context) {
        super(context);
        canvas = new CanvasRenderer();
        factory = new AndroidRenderContext();
        // The RenderSetup is picked once here; the edit-mode variant draws through a
        // DelegatingCanvas bounded to the view.
        surfaceRenderer = isInEditMode() ? new EditModeRenderer(this) : new RuntimeRenderer(this);

        final LicenseFeatures license = new LicenseChecker();
        // Both the native credential check and the android2d feature must pass; otherwise onDraw
        // returns without drawing for as long as this public field stays false.
        licensed = IxveVioCoreNativeJNI.NativeCredentials_checkLicenseValid() &&
            license.hasFeature(LicenseFeatures.android2dFeature);
    }

    @Override
    public void onDetachedFromWindow() {
        Objects.requireNonNull(canvas);
        // Disposes the render factory when the view leaves its window, so what it created is
        // released along with the view.
        factory.dispose();
        super.onDetachedFromWindow();
    }

    @Override
    public void setRenderer(final RenderPlugin renderer) {
        if (this.renderer == renderer)
            return;

        // The outgoing renderer's cache is dropped before the switch. Every renderer passed here
        // is cast to SurfaceRenderer, so any other RenderPlugin throws ClassCastException.
        if (this.renderer != null && ((SurfaceRenderer) this.renderer).cache != null)
            ((SurfaceRenderer) this.renderer).cache = null;

        this.renderer = renderer;
        // The new renderer is given this surface; passing null just detaches the old one.
        if (this.renderer != null)
            ((SurfaceRenderer) this.renderer).setRenderSurface2(this);
    }

    @Override
    public void refresh() {
        // postInvalidate rather than invalidate, so refresh may be called from a thread other than
        // the UI thread.
        postInvalidate();
    }

    @Override
    public final void onDraw(final Canvas canvas) {
        if (this.renderer == null || !licensed)
            return;

        try {
            // The CanvasRenderer holds this Canvas and its size only for the duration of this
            // call. The finally block resets it even when setup throws, so no stale Canvas
            // outlives onDraw.
            this.canvas.canvas = canvas;
            this.canvas.width = canvas.getWidth();
            this.canvas.height = canvas.getHeight();
            surfaceRenderer.setup(this.canvas, factory);
        } catch (final Exception e) {
            // Exceptions are logged and swallowed, so a failing frame does not propagate out of
            // the view's draw pass.
            Log.e("Exception", null, e);
        } finally {
            this.canvas.reset();
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // A resize asks the renderer's surface to refresh, so the next frame is drawn at the new
        // size.
        if (renderer != null)
            ((SurfaceRenderer) renderer).surface.refresh();
    }

    @Override
    public final View getView() {
        return this;
    }

    @Override
    public final boolean isReady() {
        return true;
    }

    @Override
    public final boolean hitTest(float x, float y) {
        // Hit testing is delegated to Preconditions.containsPoint with this view.
        return Preconditions.containsPoint(this, x, y);
    }

    public static final class LicenseChecker extends LicenseFeatures {
    }

    /**
     * Run-time setup: passes the context straight to the attached renderer. onDraw reaches it only
     * when renderer is non-null.
     */
    public static class RuntimeRenderer implements RenderSetup {
        public final AndroidCanvasSurface surface;

        public RuntimeRenderer(final AndroidCanvasSurface surface) {
            this.surface = surface;
        }

        @Override
        public void setup(final RenderContext context, final RenderFactory factory) {
            ((SurfaceRenderer) surface.renderer).setup(context, factory);
        }
    }

    /**
     * Renders through a delegating canvas bound to the view's bounds when shown in edit mode.
     */
    public static class EditModeRenderer implements RenderSetup {
        public final AndroidCanvasSurface surface;
        public final DelegatingCanvas batch;
        public final Rect bounds;

        public EditModeRenderer(final AndroidCanvasSurface surface) {
            this.batch = new DelegatingCanvas();
            this.bounds = new Rect();
            this.surface = surface;
        }

        @Override
        public void setup(final RenderContext context, final RenderFactory factory) {
            // Uses the view's size in its own local coordinates, re-read every frame because the
            // view may have been resized.
            bounds.set(0, 0, surface.getWidth(), surface.getHeight());
            // The DelegatingCanvas is attached to the real context for this frame and detached
            // after the renderer's setup returns, so the same instance serves the next frame.
            batch.attach(context, bounds, false);

            ((SurfaceRenderer) surface.renderer).setup(batch, factory);
            batch.detach();
        }
    }
}
