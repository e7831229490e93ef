/*
 * Holds the per-chart state for the background bitmap that SurfaceRenderer draws: a key for the
 * render factory's cache, and a hash of the last background and size; dispose does nothing.
 */
package app.chart.errors;

import app.chart.ChartSurface;
import app.core.lifecycle.DisposableBase;
import app.render.brush.BrushUtils;

public final class SurfaceCache extends DisposableBase {

    public final BrushUtils paint = new BrushUtils();
    public final ChartSurface surface;
    /**
     * Compared with the background and size hash in drawFrame; a mismatch forces the bitmap to be
     * rebuilt.
     */
    public int lastHash = -32;

    public SurfaceCache(ChartSurface surface) {
        this.surface = surface;
    }

    @Override
    public void dispose() {
    }
}
