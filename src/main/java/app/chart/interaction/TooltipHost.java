/*
 * Tooltip container contract: it can be styled, hosts layouts, and reports its background colour.
 */
package app.chart.interaction;

import app.core.lifecycle.LayoutHost;
import chart.style.StyleConsumer;

public interface TooltipHost extends StyleConsumer, LayoutHost {

    int getTooltipContainerBackgroundColor();
}
