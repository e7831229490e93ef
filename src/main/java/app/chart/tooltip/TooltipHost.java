/*
 * Tooltip control surface: layout and redraw requests plus background, stroke and text color
 * setters, added to the attach, service-binding and clear members.
 */
package app.chart.tooltip;

import app.chart.ModifierAttachable;
import app.core.lifecycle.Clearable;
import app.core.lifecycle.ServiceBinder;

public interface TooltipHost extends ModifierAttachable, ServiceBinder, Clearable {

    void requestLayout();

    void invalidate();

    void setTooltipBackgroundColor(int bgColor);

    void setTooltipStroke(int strokeColor);

    void setTooltipTextColor(int textColor);
}
