/*
 * Couples a series host with a multi-axis drag binder so one gesture drives both. The binder gets
 * the surface's X axes as primary and getYAxes2() as secondary, but only while attachAxes is true;
 * otherwise both stay null. Axes are bound in setServiceLocator and again on start and stop, and
 * are unbound before the binder's locator is cleared. Each pan or drag event goes first to the
 * series host, then updates the binder's point before the binder drags or refreshes.
 */
package app.chart.gesture;

import android.graphics.PointF;

import app.chart.interaction.InteractionBase;
import app.chart.interaction.MultiAxisDragBase;
import app.chart.interaction.SeriesFilterBase;
import chart.style.ChartStyle;
import app.chart.axis.Axis;
import app.core.services.ServiceLocator;
import o.i.c.observable.ObservableList;

/**
 * Provides a modifier base which interacts with the x and y axes
 */
public abstract class AxisModifier extends RenderableSeriesModifier {
  public final MultiAxisDragBase<?> axisBinder;
  /**
   * Read at each binding, so a change takes effect at the next onStart, onStop or
   * setServiceLocator.
   */
  public boolean attachAxes =true;

  public ObservableList<Axis> getYAxes2() {
    return parentSurface.getYAxes();
  }

  /**
   * Clearing first means a false attachAxes leaves the binder with no primary axes rather than
   * stale ones.
   */
  private void updateAxes(){
    axisBinder.setPrimaryAxes(null);
    if(attachAxes){
      axisBinder.setPrimaryAxes(parentSurface.getXAxes());
    }
  }

  public AxisModifier(SeriesFilterBase<?> seriesHost, MultiAxisDragBase<?> axisBinder) {
    super(seriesHost);
    this.axisBinder=axisBinder;
  }

  @Override
  public void onStart() {
    updateAxes();
  }

  @Override
  public void onStop() {
    axisBinder.setSecondaryAxes(null);
    if(attachAxes) axisBinder.setSecondaryAxes(getYAxes2());
  }

  @Override
  public void applyStyle(ChartStyle style){
    seriesHost.applyStyle(style);
    axisBinder.applyStyle(style);
  }

  @Override
  public void setServiceLocator(final ServiceLocator locator) {
    // Base setup runs before the binder is attached and before the surface's axes are read.
    super.setServiceLocator(locator);
    InteractionBase.attach(axisBinder, this, attachAxes);
    updateAxes();
    axisBinder.setSecondaryAxes(null);
    if(attachAxes) axisBinder.setSecondaryAxes(getYAxes2());
  }

  @Override
  public void clearServiceLocator() {
    // Axes are detached before the binder's locator is cleared, and the base class is cleared
    // last.
    axisBinder.setPrimaryAxes(null);
    axisBinder.setSecondaryAxes(null);
    axisBinder.clearServiceLocator();
    super.clearServiceLocator();
  }

  @Override
  public void onTouchMissed(){
    seriesHost.reset();
    axisBinder.resetPoint();
    axisBinder.refreshAll();
  }
  @Override
  public void onPanStartY(PointF point) {
    // Start events pass true and end events pass false to both the series host and the binder;
    // each handler copies the point into the binder before dispatching.
    seriesHost.onPress(point, true);
    axisBinder.point.set(point);
    axisBinder.dispatchDrag(point, true);
  }

  @Override
  public void onPanStartX(PointF point) {
    seriesHost.onMove(point, true);
    axisBinder.point.set(point);
    axisBinder.dispatchDrag(point, true);
  }

  @Override
  public void onDragStartXY(PointF point) {
    seriesHost.onRelease(point, true);
    axisBinder.point.set(point);
    axisBinder.refreshAll();
  }

  @Override
  public void onPanEndY(PointF point) {
    seriesHost.onPress(point, false);
    axisBinder.point.set(point);
    axisBinder.dispatchDrag(point, false);
  }

  @Override
  public void onPanEndX(PointF point) {
    seriesHost.onMove(point, false);
    axisBinder.point.set(point);
    axisBinder.dispatchDrag(point, false);
  }

  @Override
  public void onDragEndXY(PointF point) {
    seriesHost.onRelease(point, false);
    axisBinder.point.set(point);
    axisBinder.refreshAll();
  }
}
