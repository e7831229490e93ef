package app.chart.layout;

import app.layout.LayoutAware;

/**
 * A component measured and then placed by the chart layout.
 */
public interface Measurable extends LayoutAware {
}
