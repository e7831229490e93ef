package app.chart.annotation;

import chart.axis.ChartComponent;
import app.core.lifecycle.LayoutHost;

/**
 * Declares nothing itself and only joins ChartComponent with LayoutHost.
 */
public interface AnnotationOptions extends ChartComponent, LayoutHost {
}
