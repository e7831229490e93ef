/*
 * Decorates another title layout with fixed padding. Measuring adds the padding to the inner
 * layout's size. Placement shrinks the given area by the padding before the inner layout positions
 * itself within it. Drawing and disposal pass straight through.
 */
package app.chart.axis;

import android.graphics.Rect;

import app.render.brush.RenderContext;
import app.render.brush.RenderFactory;

public class PaddedLabel extends LabelBase {
  public final LabelBase inner;
  public final int padLeft;
  public final int padTop;
  public final int padRight;
  public final int padBottom;

  public final Rect innerBounds = new Rect();

  public PaddedLabel(LabelBase inner, int left, int top, int right, int bottom) {
    this.inner = inner;
    this.padLeft = left;
    this.padTop = top;
    this.padRight = right;
    this.padBottom = bottom;
  }

  @Override
  public void measureText(Axis axis) {
    inner.measureText(axis);

    // For example, an inner size of 40x12 with padding 4,2,4,2 measures as 48x16.
    int layoutWidth = inner.layoutIndex + padLeft + padRight;
    int layoutHeight = inner.overlayCount + padTop + padBottom;

    this.layoutIndex = layoutWidth;
    this.overlayCount = layoutHeight;
  }

  @Override
  public void dispose() {
    inner.dispose();
  }

  @Override
  public void setup(RenderContext renderContext, RenderFactory backBuffer) {
    inner.setup(renderContext, backBuffer);
  }

  @Override
  public void applyGravity(Rect area, Axis axis) {
    // An area of (0,0,100,30) with that padding gives the inner layout (4,2,96,28). innerBounds is
    // reused on every call, so the inner layout must not keep a reference to it.
    innerBounds.set(area.left + padLeft, area.top + padTop, area.right - padRight, area.bottom - padBottom);
    inner.applyGravity(innerBounds, axis);
  }
}
