/*
 * GravityLayout that, like the overlay layouts, hosts views through an observable list mirrored
 * onto its children by ChildViewUpdater. It also adds two geometry helpers that relate this layout
 * to a component's view. One computes bounds from window positions, and the other hands point
 * translation to Preconditions.
 */
package chart.layout;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import app.core.lifecycle.LayoutHost;
import app.core.lifecycle.ViewComponent;
import o.i.c.observable.ObservableList;
import app.util.Preconditions;

public abstract class TouchLayout extends GravityLayout implements LayoutHost {
  public final ObservableList<View> viewRegistry = new ObservableList<>();

  public TouchLayout(Context context) {
    super(context);
    // Both constructors register the updater, so the list is mirrored whichever constructor is
    // used.
    this.viewRegistry.addObserver(new ChildViewUpdater(this));
  }

  public TouchLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.viewRegistry.addObserver(new ChildViewUpdater(this));
  }

  @Override
  public final void addHostedView(View view) {
    Preconditions.addItem(this.viewRegistry, view);
  }

  @Override
  public final void addViewWithLayout(View view, ViewGroup.LayoutParams params) {
    view.setLayoutParams(params);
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
  public final void removeHostedView(View view) {
    this.viewRegistry.remove(view);
  }

  @Override
  public final boolean containsPoint(float x, float y) {
    return Preconditions.isPointInside(this, x, y);
  }

  public final boolean getChildBounds(RectF bounds, ViewComponent component) {
    View view = component.getView();
    int[] location = new int[2];
    this.getLocationInWindow(location);
    int[] viewLocation = new int[2];
    view.getLocationInWindow(viewLocation);
    // This is the offset of this layout relative to the component's view, in window coordinates;
    // for example, this at (100, 50) and the view at (40, 20) give (60, 30) and bounds (60, 30, 60
    // + width, 30 + height).
    int offsetX = location[0] - viewLocation[0];
    int offsetY = location[1] - viewLocation[1];
    bounds.set((float)offsetX, (float)offsetY, (float)(this.getWidth() + offsetX), (float)(this.getHeight() + offsetY));
    // Returns true in every case; no path here reports failure.
    return true;
  }

  public final boolean hitTest(PointF point, ViewComponent component) {
    // Passes this layout, the point and the component to Preconditions.translatePoint, and the
    // result is true in every case.
    Preconditions.translatePoint(this, point, component);
    return true;
  }
}
