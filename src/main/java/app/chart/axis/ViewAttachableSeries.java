/*
 * Styled, modifier-attachable axis value holder that can also hand a view to a given consumer.
 */
package app.chart.axis;

import android.view.View;

import app.chart.ModifierAttachable;
import app.core.functional.Consumer;
import chart.style.StyleConsumer;

public interface ViewAttachableSeries extends StyleConsumer, ModifierAttachable, AxisValueHolder {
    void attachView(Consumer<View> consumer);
}
