/*
 * Shows the tooltips of series hit at a touched point inside one inflated TooltipContainer, placed
 * on an overlay view. An observer on seriesCollection binds added tooltips to this modifier's
 * services and attaches them to the container, and unbinds and detaches removed ones.
 * setServiceLocator must run before showTooltip, because it inflates the container and adds the
 * overlay. showTooltip hit-tests each tooltip's series under read locks, attaches the hits and
 * tracks the container on the overlay when any hit. It then writes the touch offset and the
 * placement gravity into the container's layout params.
 */
package app.chart.interaction;

import android.content.Context;
import android.graphics.PointF;
import android.view.LayoutInflater;

import app.display.RwLockOps;
import app.chart.gesture.ChartModifier;
import app.chart.gesture.CornerPosition;
import chart.style.ChartStyle;
import chart.style.StyleConsumer;
import app.chart.ChartView;
import chart.layout.GravityLayout.GravityLayoutParams;
import app.chart.renderable.series.IRenderableSeries;
import app.chart.renderable.series.IRenderableSeriesCore;
import app.chart.behavior.HitTestInfo;
import app.chart.behavior.SeriesInfoSource;
import app.chart.tooltip.TooltipHost;
import app.chart.tooltip.TooltipRenderer;
import app.core.services.ServiceLocator;
import app.core.services.ServiceContainer;
import app.core.lifecycle.LayoutHost;
import app.core.lifecycle.ServiceBinder;
import o.i.c.observable.CollectionChangedEventArgs;
import o.i.c.observable.CollectionObserver;
import o.i.c.observable.ObservableList;
import o.i.c.observable.ProjectedObservableList;
import app.util.Preconditions;

/**
 * A modifier that shows the tooltips of the series hit at a touched point.
 */
public class SeriesTooltipModifier<TRenderableSeries extends IRenderableSeriesCore, TSeriesTooltip extends TooltipHost>
    implements StyleConsumer, ServiceBinder {
  /**
   * showTooltip casts this to SeriesPointerHandler for matches, hitTestInfo and flag; the
   * interface itself declares nothing.
   */
  public final TooltipSeriesSource<TSeriesTooltip> tooltipSource;

  /**
   * Layout resource inflated in setServiceLocator; its root must be a TooltipContainer or
   * requireInstance fails.
   */
  public final int layoutId;
  public final ProjectedObservableList<TSeriesTooltip, TRenderableSeries> seriesCollection;

  /**
   * Wrap-content (-2) params for the container; showTooltip rewrites the offsets and gravity of
   * this same instance on each call.
   */
  public GravityLayoutParams tooltipLayoutParams = new GravityLayoutParams(-2, -2);
  public GravityLayoutParams overlayLayoutParams = new GravityLayoutParams(-1, -1);

  // placement of the tooltip relative to the touched point
  public CornerPosition placement = CornerPosition.TopRight;

  /**
   * Shared with every tooltip in the collection. Its hasLocator flag gates applyStyle,
   * clearTooltips and showTooltip.
   */
  public final ServiceContainer services = new ServiceContainer();

  public ChartView chartSurface;
  public ChartModifier surfaceHost;

  public TooltipOverlay tooltipOverlay;
  public TooltipContainer tooltipView;

  public SeriesTooltipModifier(
      int layoutId,
      ProjectedObservableList<TSeriesTooltip, TRenderableSeries> seriesCollection,
      TooltipSeriesSource<TSeriesTooltip> tooltipSource
  ) {
    this.layoutId = layoutId;
    this.seriesCollection = seriesCollection;
    this.tooltipSource = tooltipSource;

    // Old items are detached before they are unbound, and new items are bound before they are
    // attached; both use tooltipView, so this handler needs a bound locator.
    this.seriesCollection.addObserver(new CollectionObserver<TSeriesTooltip>() {
      @Override
      public void onCollectionChanged(ObservableList<TSeriesTooltip> sender, CollectionChangedEventArgs<TSeriesTooltip> args) {
        for (TSeriesTooltip toolTip : args.oldItems) {
          toolTip.detach(tooltipView);
          toolTip.clearServiceLocator();
        }

        for (TSeriesTooltip toolTip : args.newItems) {
          toolTip.setServiceLocator(services);
          toolTip.attach(tooltipView);
        }

        tooltipView.requestLayout();
        tooltipView.invalidate();
      }
    });
  }

  //region StyleConsumer
  @Override
  public void applyStyle(ChartStyle style) {
    if (!services.hasLocator) {
      return;
    }

    tooltipView.applyStyle(style);
  }
  //endregion

  //region ServiceBinder

  @Override
  public final boolean hasServiceLocator() {
    return services.hasLocator;
  }

  @Override
  public void setServiceLocator(ServiceLocator serviceLocator) {
    services.setServiceLocator(serviceLocator);

    // Both services are read from the given locator after the container has stored it.
    chartSurface = serviceLocator.getService(ChartView.class);
    surfaceHost = serviceLocator.getService(ChartModifier.class);

    Context context = chartSurface.getContext();
    LayoutHost rootLayout = chartSurface.getModifierSurface();
    tooltipOverlay = new TooltipOverlay(context);
    LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    tooltipView = Preconditions.requireInstance(inflater.inflate(layoutId, null), TooltipContainer.class, "Expected instance of %s");
    // Registered in the shared services, so tooltips bound to them can find the container under
    // its class.
    services.services.put(TooltipContainer.class, tooltipView);

    rootLayout.addViewWithLayout(tooltipOverlay, overlayLayoutParams);

    // The container is not added to the overlay here; showTooltip adds it to trackedViews only
    // when a series is hit.
    tooltipView.setLayoutParams(tooltipLayoutParams);
  }

  @Override
  public void clearServiceLocator() {
    // Runs first, while the overlay and container are still set.
    hideTooltip();
    services.services.remove(TooltipContainer.class);

    surfaceHost.getModifierSurface().removeView(tooltipOverlay);
    tooltipOverlay = null;
    tooltipView = null;

    chartSurface = null;
    surfaceHost = null;
    services.clearServiceLocator();
  }

  //endregion

  @SuppressWarnings("UnusedDeclaration")
  public void clearTooltips() {
    if (!services.hasLocator) {
      return;
    }

    for (TSeriesTooltip tooltip : seriesCollection) {
      tooltip.clear();
    }

    hideTooltip();
  }

  @SuppressWarnings("UnusedReturnValue")
  public void showTooltip(PointF viewPoint) {
    if (!services.hasLocator) {
      return;
    }

    final float x = viewPoint.x;
    final float y = viewPoint.y;
    final TooltipSeriesSource<TSeriesTooltip> tooltipSource = this.tooltipSource;

    // With no tooltips the container is hidden, but the offset and gravity below are still
    // updated.
    if (seriesCollection.isEmpty()) {
      hideTooltip();
    } else {
      tooltipView.clear();

      boolean result = false;
      for (int i = 0, w = seriesCollection.size(); i < w; i++) {
        TSeriesTooltip tooltip = seriesCollection.get(i);

        // The same cast is repeated for each tooltip and holds the shared hitTestInfo.
        SeriesPointerHandler<?> hitTester = (SeriesPointerHandler<?>) tooltipSource;
        SeriesInfoSource infoSource = (TooltipRenderer) tooltip;
        IRenderableSeries series = infoSource.getRenderableSeries();

        boolean matches = false;
        if (hitTester.matches(series)) {
          // hit-test while holding the series' read locks
          RwLockOps dataLock = series.getDataLock();
          RwLockOps renderLock = series.getRenderLock();
          dataLock.lockRead();
          renderLock.lockRead();
          try {
            series.hitTest(hitTester.hitTestInfo, x, y);
            HitTestInfo hitTestInfo = hitTester.hitTestInfo;
            if (!hitTestInfo.isEmpty && (hitTestInfo.isHit || hitTestInfo.isHighlighted)) {
              infoSource.update(hitTestInfo, hitTester.flag);
              matches = true;
            }
          } finally {
            renderLock.unlockRead();
            dataLock.unlockRead();
          }
        }

        if (matches) {
          tooltip.attach(tooltipView);
          tooltip.requestLayout();
          tooltip.invalidate();
          result = true;
        } else {
          tooltip.detach(tooltipView);
          tooltip.clear();
        }
      }

      if (result) {
        // addIfAbsent keeps a single entry when repeated touches hit again.
        Preconditions.addIfAbsent(tooltipOverlay.trackedViews, tooltipView.getView());
      } else {
        hideTooltip();
      }
    }

    // gravity bits for the placement, chosen by the declaration order of CornerPosition
    final int horizontalGravity;
    final int verticalGravity;

    // Ordinal 1 keeps vertical 8 only, 2 keeps horizontal 2 only, 3 sets neither, and every other
    // ordinal sets both.
    switch (placement.ordinal()) {
      case 1:
        verticalGravity = 8;
        horizontalGravity = 0;
        break;
      case 2:
        verticalGravity = 0;
        horizontalGravity = 2;
        break;
      case 3:
        horizontalGravity = 0;
        verticalGravity = 0;
        break;
      default:
        verticalGravity = 8;
        horizontalGravity = 2;
        break;
    }

    final GravityLayoutParams layoutParams = this.tooltipLayoutParams;
    layoutParams.offsetX = (int) viewPoint.x;
    // After the two writes, positionFlags always ends as 3. Gravity ends as horizontal bits 0–1 OR
    // verticalGravity, because the 0xc bits kept here are dropped by & 3; the default case gives 2
    // | 8 = 10.
    final int positionFlags = layoutParams.positionFlags = layoutParams.positionFlags & 2 | 1;
    final int gravityFlags = layoutParams.gravity = horizontalGravity | layoutParams.gravity & 0xc;
    layoutParams.offsetY = (int) viewPoint.y;
    layoutParams.positionFlags = positionFlags & 1 | 2;
    layoutParams.gravity = gravityFlags & 3 | verticalGravity;

    tooltipView.requestLayout();
    tooltipView.invalidate();
  }

  /**
   * Removes the container from the overlay's tracked views and posts a redraw; it needs a bound
   * locator, since the overlay and container are null otherwise.
   */
  public final void hideTooltip() {
    tooltipOverlay.trackedViews.remove(tooltipView.getView());
    tooltipOverlay.postInvalidate();
  }

  public interface TooltipSeriesSource<T extends TooltipHost> {
  }
}
