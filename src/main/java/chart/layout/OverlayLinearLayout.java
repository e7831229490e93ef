/*
 * LinearLayout that hosts views through an observable list rather than direct child calls. Adds
 * and removals in viewRegistry reach the layout's real children through the ChildViewUpdater
 * registered in the constructor. The hosting methods therefore change children only as the list
 * reports its changes, and each change is posted to the UI thread.
 */
package chart.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.core.lifecycle.LayoutHost;
import o.i.c.observable.ObservableList;
import app.util.Preconditions;

public class OverlayLinearLayout extends LinearLayout implements LayoutHost {
    public final ObservableList<View> viewRegistry = new ObservableList<>();

    public OverlayLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Registered in the only constructor, so every instance mirrors its list onto its
        // children.
        this.viewRegistry.addObserver(new ChildViewUpdater(this));
    }

    @Override
    public final void addHostedView(View view) {
        Preconditions.addItem(this.viewRegistry, view);
    }

    @Override
    public final void clear() {
        this.viewRegistry.clear();
    }

    @Override
    public final View getView() {
        return this;
    }

    @Override
    public final void addViewWithLayout(View view, ViewGroup.LayoutParams params) {
        // Params are set before the view enters the list, so they are already in place when the
        // updater adds the view.
        view.setLayoutParams(params);
        Preconditions.addItem(this.viewRegistry, view);
    }

    @Override
    public final void removeHostedView(View view) {
        this.viewRegistry.remove(view);
    }

    @Override
    public final boolean containsPoint(float x, float y) {
        return Preconditions.isPointInside(this, x, y);
    }

}
