/*
 * Declares what a chart annotation must offer. It joins styling, series observation, drawing and
 * hit testing, service binding and attachment, and adds axis binding, axis ids, position, name,
 * tag, coordinates and selection.
 */
package app.chart.annotation;

import chart.annotations.Annotatable;
import chart.style.StyleConsumer;
import app.chart.SeriesObserver;
import app.chart.axis.Axis;
import app.chart.axis.AxisAlignment;
import app.core.services.HasServices;
import app.core.lifecycle.Attachable;
import app.core.lifecycle.ServiceBinder;

public interface Annotation extends StyleConsumer, SeriesObserver, AnnotationElement, HasServices, ServiceBinder, Attachable {
    void setAxes(Axis axis0, Axis axis1);

    AnnotationPosition getPosition();

    String getXAxisId();

    String getYAxisId();

    String getName();

    String getTag();

    void setCoordinates(Annotatable annotatable);

    void setAxisPlacement(Axis axis, AxisAlignment alignment, AxisAlignment alignment2);

    void setSelected(boolean z);
}
