/*
 * Base for axis title layouts, which measure text against an axis and then position it inside a
 * given area.
 */
package app.chart.axis;

import android.graphics.Rect;

public abstract class LabelBase extends AxisOverlayBase {
  public abstract void measureText(Axis axis);

  public abstract void applyGravity(Rect area, Axis axis);
}
