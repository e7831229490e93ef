/*
 * An axis modifier whose paint takes the chart's gridline style.
 */
package app.chart.gesture;

import android.graphics.Paint;

import app.chart.interaction.AxisDragHandler;
import app.chart.interaction.CompositeInteraction;
import chart.style.ChartStyle;
import app.chart.axis.Axis;
import o.i.c.observable.ObservableList;

public class PaintedModifier extends AxisModifier {
  public final Paint paint = new Paint();
  public boolean isDrawingEnabled = true;

  @Override
  public void applyStyle(ChartStyle style) {
    super.applyStyle(style);
    style.getGridlineStyle().applyTo(paint);
  }

  /**
   * Returning null leaves the binder's secondary axes null even when attachAxes is true.
   */
  @Override
  public ObservableList<Axis> getYAxes2() {
    return null;
  }
  /**
   * Builds its own series host and axis drag handler, both keyed on this class.
   */
  public PaintedModifier() {
    super(new CompositeInteraction<>(PaintedModifier.class), new AxisDragHandler<>(PaintedModifier.class));
  }
}
