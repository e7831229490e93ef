/*
 * Base for axis overlays that carry a count and a layout index; running it as a Runnable disposes
 * it.
 */
package app.chart.axis;

import app.chart.errors.RenderPhase;
import app.core.lifecycle.DisposableBase;
import app.render.brush.RenderSetup;

public abstract class AxisOverlayBase extends DisposableBase implements RenderPhase, RenderSetup {

    public int overlayCount;
    public int layoutIndex;

    @Override
    public void run() {
        dispose();
    }
}
