package app.chart.interaction;

import android.content.Context;
import android.view.View;

import chart.layout.ChildViewUpdater;
import chart.layout.GravityLayout;
import o.i.c.observable.ObservableList;

/**
 * Full-size layer over the modifier surface that shows the tooltip containers placed in
 * trackedViews (at their GravityLayoutParams offsets).
 */
public class TooltipOverlay extends GravityLayout {
    public final ObservableList<View> trackedViews = new ObservableList<>();

    public TooltipOverlay(Context context) {
        super(context);
        trackedViews.addObserver(new ChildViewUpdater(this));
    }
}
