/*
 * Shows one axis label as padded text and keeps it in step with its AxisLabel model. setValue
 * pushes a value into the model, then displays the model's label and requests layout and redraw.
 * The background resource sits behind an observable int whose listener applies each change to the
 * view. applyStyle copies the style's grid pen text settings and, until a background is set
 * explicitly, the style's background id. setTooltipBackground sets the background explicitly and
 * stops later styles from replacing it.
 */
package app.chart.axis;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextPaint;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

import app.chart.TextModifierView;
import app.chart.interaction.AxisDragHandler.HandleLayoutBinder;
import chart.style.ChartStyle;
import app.core.functional.Consumer;
import app.core.lifecycle.ObservableInt;
import app.render.brush.FontStyle;

public class AxisView extends TextModifierView implements ViewAttachableSeries {
  public final AxisLabel axisInfo;
  /**
   * The listener runs only when the value actually changes. Both writers compare old and new ids
   * first, so setting the same resource twice does not reapply it.
   */
  public final ObservableInt backgroundState = new ObservableInt(new ObservableInt.IntListener() {
    @Override
    public void onChanged(int oldValue, int newValue) {
      AxisView.this.setBackgroundResource(newValue);
    }
  });

  public AxisView(Context context, final AxisLabel axisInfo) {
    super(context);
    this.axisInfo = axisInfo;

    Resources res = context.getResources();
    DisplayMetrics displayMetrics = res.getDisplayMetrics();
    // Padding is 3dp left and right and 1dp top and bottom, rounded to whole pixels; at a density
    // of 2 this gives 6px and 2px.
    int inset1 = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3.0f, displayMetrics));
    int inset2 = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1.0f, displayMetrics));

    setPadding(inset1, inset2, inset1, inset2);
  }

  public final AxisLabel getAxisInfo() {
    return axisInfo;
  }

  @Override
  public final Axis getAxis() {
    return axisInfo.axis;
  }

  @Override
  public void setValue(Comparable value) {
    axisInfo.setValue(value);

    AxisLabel info = getAxisInfo();
    // The label is read back after setValue, so the text shown is whatever the model derived from
    // the value.
    CharSequence text = info.label;

    setText(text);
    requestLayout();
    invalidate();
  }

  @Override
  public void clear() {
    // Only the model's label is cleared; the text already on the view stays until the next
    // setValue.
    axisInfo.label = null;
  }

  @Override
  public void applyStyle(ChartStyle style) {
    FontStyle gridLinePen = style.getGridLinePen();

    // The pen's text size is already in pixels, so COMPLEX_UNIT_PX stops it from being scaled
    // again.
    setTextSize(TypedValue.COMPLEX_UNIT_PX, gridLinePen.textSize);
    setTextColor(gridLinePen.color);
    setTypeface(gridLinePen.typeface);

    TextPaint paint = getPaint();
    if (paint != null) {
      paint.setAntiAlias(gridLinePen.italic);
    }

    ObservableInt backgroundState = this.backgroundState;
    int labelBackgroundId = style.getLabelBackgroundId();
    // The style's background applies only until one is set explicitly
    if (backgroundState.notifyEnabled) {
      int oldValue = backgroundState.value;
      if (oldValue != labelBackgroundId) {
        backgroundState.value = labelBackgroundId;
        backgroundState.listener.onChanged(oldValue, labelBackgroundId);
      }
    }
  }

  public final void setTooltipBackground(int tooltipBackground) {
    ObservableInt backgroundState = this.backgroundState;
    try {
      int oldValue = backgroundState.value;
      if (oldValue != tooltipBackground) {
        backgroundState.value = tooltipBackground;
        backgroundState.listener.onChanged(oldValue, tooltipBackground);
      }
    } finally {
      backgroundState.notifyEnabled = false;
    }
  }

  @Override
  public void attachView(Consumer<View> callback) {
    ((HandleLayoutBinder)callback).accept(this);
  }
}
