/*
 * Links touch targets to chart sources and removes those links.
 */
package o.i.c.i.touch;

import app.chart.ChartView;

public interface TouchManager {
    void attach(ChartView source, TouchTarget target);

    void detach(TouchTarget target);
}
