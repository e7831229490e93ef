/*
 * Owns the axis title layout and rebuilds it for the attached axis. The axis orientation picks a
 * plain, clockwise or counterclockwise layout, which is wrapped in PaddedLabel when any spacing
 * value is positive. Drawing and disposal pass straight to the current layout.
 */
package app.chart.axis;

import app.core.lifecycle.DisposableBase;
import app.render.brush.RenderContext;
import app.render.brush.RenderFactory;

@SuppressWarnings("WeakerAccess")
public final class LabelHost extends AxisComponentBase implements DecoratedSeries {
  public LabelBase layout;

  public int dataWidth;
  public int dataHeight;

  @Override
  public void onAxisAttached(final Axis pendingAxis) {
    // Auto uses TextLabel for a horizontal axis and RotatedLabelCw for a vertical one.
    switch (pendingAxis.getRangeMode2()) {
      case Horizontal:
        layout = new TextLabel();
        break;
      case Vertical:
        layout = new RotatedLabelCw();
        break;
      case VerticalFlipped:
        layout = new RotatedLabelCcw();
        break;
      case Auto:
        layout = pendingAxis.isHorizontal() ? new TextLabel() : new RotatedLabelCw();
        break;
    }

    LabelBase current = layout;
    final int stackOffset = pendingAxis.getStackOffset();
    final int spacing = pendingAxis.getSpacing();
    final int labelPadding = pendingAxis.getLabelPadding();
    final int seriesCount = pendingAxis.getSeriesCount();

    // The four axis values become the left, top, right and bottom padding in that order; for
    // example, a stack offset of 4 with the rest at 0 wraps the layout with 4px on the left only.
    final boolean needsPadding = stackOffset > 0 || spacing > 0 || labelPadding > 0 || seriesCount > 0;

    if (needsPadding) {
      current = new PaddedLabel(current, stackOffset, spacing, labelPadding, seriesCount);
    }

    layout = current;
  }

  /**
   * onAttach must run first: it disposes and clears the old layout, then onAxisAttached builds a
   * fresh one. Nothing happens while the host is detached.
   */
  public void applyLayout() {
    if (attached) {
      onAttach();
      onAxisAttached(axisRef);
    }
  }

  @Override
  public void setup(RenderContext renderContext, RenderFactory backBuffer) {
    // Assumes a layout has been built; after onAttach and before onAxisAttached, layout is null.
    layout.setup(renderContext, backBuffer);
  }

  @Override
  public void onAttach() {
    DisposableBase.disposeOne(layout);
    layout = null;
  }

  @Override
  public void run() {
    layout.dispose();
  }
}
