/*
 * Shows tooltips for series hit at a touched point. It draws and positions them in a TooltipLayer
 * that this modifier adds to the host's modifier surface. hitTest walks every tooltip of every
 * group, hit-tests its series under the series' data and render read locks, and updates and
 * attaches the tooltips that hit. Each tooltip that hits is positioned through the shared
 * TooltipPositioner with its group's point; the rest are detached and cleared. setServiceLocator
 * must run before hitTest, because it creates the layer. During layout the layer keeps each
 * child's bounds sorted by edge, then separates overlapping tooltips horizontally or in a vertical
 * stack, depending on isVertical.
 */
package app.chart.interaction;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.ixvevio.core.model.IntegerValues;

import java.util.ArrayList;
import java.util.List;

import app.display.RwLockOps;
import app.chart.gesture.ModifierHost;
import chart.style.ChartStyle;
import app.chart.axis.Axis;
import chart.layout.TouchLayout;
import chart.layout.GravityLayout.GravityLayoutParams;
import app.chart.renderable.series.IRenderableSeries;
import app.chart.behavior.HitTestInfo;
import app.chart.tooltip.TooltipRenderer;
import app.core.services.ServiceLocator;
import app.core.functional.Function;
import app.core.functional.BiConsumer;
import o.i.c.observable.ObservableList;
import app.util.Preconditions;

@SuppressWarnings({"StringConcatenationInsideStringBufferAppend", "unused", "UnusedReturnValue", "WeakerAccess"})
public abstract class AbstractTooltipModifier<T extends ModifierHost>
    extends SeriesFilterBase<T>
    implements Function<IRenderableSeries, TooltipRenderer> {

  // onRegistryChanged points each group's views at the registry, so the tooltip renderers follow
  // the registered series.
  public final ObservableList<AnnotationGroup> seriesGroups = new ObservableList<>();
  public final HitTestInfo hitTestInfo = new HitTestInfo();

  // taken from the target's axis on each hit test; stacks tooltips vertically when set
  public boolean isVertical;

  // Match-parent size (-1), so the layer covers the whole modifier surface when setServiceLocator
  // adds it.
  public GravityLayoutParams layoutParams = new GravityLayoutParams(-1, -1);

  // One shared instance, passed to every hit tooltip in hitTest as its positioning callback.
  public final TooltipPositioner positioner = new TooltipPositioner();

  // Null until setServiceLocator and again after clearServiceLocator.
  public TooltipLayer tooltipLayer;

  public AbstractTooltipModifier(Class<T> modifierClass) {
    super(modifierClass);
  }

  // Detaches every tooltip of every group from the layer and clears it, without invalidating the
  // layer.
  public final void clearModifiers() {
    for (AnnotationGroup annotationGroup : seriesGroups) {
      TooltipLayer view = tooltipLayer;

      for (TooltipRenderer tooltip : annotationGroup.views) {
        tooltip.detach(view);
        tooltip.clear();
      }
    }

  }

  @Override
  public void onRegistryChanged() {
    ObservableList<IRenderableSeries> source = this.registry;
    for (AnnotationGroup group : seriesGroups) {
      group.views.setSource(source);
    }
  }

  // super runs first; the layer is then built from the host's context and added with match-parent
  // params.
  @Override
  public void setServiceLocator(ServiceLocator serviceLocator) {
    super.setServiceLocator(serviceLocator);
    Context context = themeHost.getContext();

    TooltipLayer layer = new TooltipLayer(context, this);
    tooltipLayer = layer;
    themeHost.getModifierSurface().addViewWithLayout(layer, layoutParams);
  }

  @Override
  public void applyStyle(ChartStyle style) {
    for (AnnotationGroup group : seriesGroups) {
      group.applyStyle(style);
    }
  }

  // The layer is removed through target before super.clearServiceLocator runs, and only then is
  // the field nulled.
  @Override
  public void clearServiceLocator() {
    ModifierHost themeHost = this.target;
    themeHost.getModifierSurface().removeView(tooltipLayer);
    super.clearServiceLocator();
    tooltipLayer = null;
  }

  // Returns at once without a locator or when disabled; otherwise it reuses the single hitTestInfo
  // instance for every series.
  public final void hitTest(PointF viewPoint) {
    if (!services.hasLocator || !enabled) {
      return;
    }

    ModifierHost source = this.target;

    Axis axis = source.getAxis();
    // A null axis counts as not vertical, so the layer then lays tooltips out side by side.
    this.isVertical = axis != null && axis.isVisible();

    HitTestInfo hitTestInfo = this.hitTestInfo;
    TooltipPositioner tooltipCallback = this.positioner;

    for (AnnotationGroup group : seriesGroups) {
      float x = viewPoint.x;
      float y = viewPoint.y;

      for (TooltipRenderer tooltip : group.views) {
        IRenderableSeries series = tooltip.getRenderableSeries();
        if (matches(series)) {
          // hit-test and update the tooltip while holding the series' read locks
          RwLockOps dataLock = series.getDataLock();
          RwLockOps renderLock = series.getRenderLock();
          dataLock.lockRead();
          renderLock.lockRead();
          try {
            series.hitTest(hitTestInfo, x, y);
            // The continue still runs the finally block, so the locks are released, and it skips
            // the detach below.
            if (!hitTestInfo.isEmpty && (hitTestInfo.isHit || hitTestInfo.isHighlighted)) {
              tooltip.update(hitTestInfo, flag);
              tooltip.attach(tooltipLayer);
              tooltip.hitTest(tooltipCallback, group.point);
              continue;
            }
          } finally {
            renderLock.unlockRead();
            dataLock.unlockRead();
          }
        }

        // Reached for series that matches rejects and for series that were not hit or highlighted.
        tooltip.detach(tooltipLayer);
        tooltip.clear();
      }
    }

    // Forces onDraw to run again with the attached and detached tooltips.
    tooltipLayer.invalidate();
  }

  // Casts the point's x and y to int and uses them as horizontal and vertical gravity. A view
  // without GravityLayoutParams gets new wrap-content TooltipLayoutParams, and setLayoutParams
  // requests layout. Otherwise the existing params are changed in place, so layout and redraw must
  // be requested explicitly.
  public static final class TooltipPositioner implements BiConsumer {

    TooltipPositioner() {
    }

    @Override
    public void accept(Object p1, Object p2) {
      View view = (View) p1;
      PointF point = (PointF) p2;

      GravityLayoutParams layoutParams = Preconditions.findInstance(view.getLayoutParams(), GravityLayoutParams.class);
      if (layoutParams == null) {
        layoutParams = new AbstractTooltipModifier.TooltipLayoutParams(-2, -2);
        layoutParams.setHorizontalGravity((int) point.x);
        layoutParams.setVerticalGravity((int) point.y);
        view.setLayoutParams(layoutParams);
      } else {
        layoutParams.setHorizontalGravity((int) point.x);
        layoutParams.setVerticalGravity((int) point.y);
        view.requestLayout();
        view.invalidate();
      }
    }
  }

  // bounds is overwritten by the layer's layoutChild on each pass and shared with its childBounds
  // list.
  public static class TooltipLayoutParams extends GravityLayoutParams {
    public final Rect bounds = new Rect();

    public TooltipLayoutParams(int width, int height) {
      super(width, height);
    }

    public TooltipLayoutParams(ViewGroup.LayoutParams source) {
      super(source);
    }

    public TooltipLayoutParams(Context c, AttributeSet attrs) {
      super(c, attrs);
    }
  }

  @SuppressLint("ViewConstructor")
  public static class TooltipLayer extends TouchLayout {
    public final AbstractTooltipModifier<?> owner;
    /**
     * childBounds is kept sorted by edge. childOrder holds, at the same index, the sequence number
     * of the layoutChild call that produced it, which onLayout uses as the child index.
     */
    public final List<Rect> childBounds = new ArrayList<>();

    public final IntegerValues childOrder = new IntegerValues();

    public TooltipLayer(Context context, AbstractTooltipModifier<?> owner) {
      super(context);
      this.owner = owner;
      // A ViewGroup skips onDraw by default; this enables it so selected tooltips are drawn.
      this.setWillNotDraw(false);
    }

    /**
     * Rejecting other params makes addView convert them through generateLayoutParams, which
     * layoutChild relies on when it casts to TooltipLayoutParams.
     */
    @Override
    public boolean checkLayoutParams(ViewGroup.LayoutParams p) {
      return p instanceof TooltipLayoutParams;
    }

    @Override
    public ViewGroup.LayoutParams generateDefaultLayoutParams() {
      return new TooltipLayoutParams(-2, -2);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
      return new TooltipLayoutParams(getContext(), attrs);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
      return new TooltipLayoutParams(p);
    }

    /**
     * The sequence number is the count of records before the insert. For example, lefts 50, 10, 30
     * give bounds [10,30,50] and order [1,2,0].
     */
    public final void insertBounds(int position, Rect bounds) {
      childBounds.add(position, bounds);
      childOrder.add(position, childOrder.size());
    }

    /**
     * Shifts the child 6px right and down from its slot. If it then passes the right edge, it
     * moves left by measured width plus 12. For example, with width 400, measured 100 and slot
     * 298–398, the bounds become 304–404 and then 192–292. Bottom overflow is moved up, and a
     * negative top is then moved down, so the top edge wins when the tooltip is taller than the
     * layer.
     */
    @Override
    public void layoutChild(View view, int left, int top, int right, int bottom) {
      int measuredWidth = view.getMeasuredWidth();

      // offset the tooltip from the anchor and keep it inside the layer
      int boundsLeft = (int) (left + 6.0F);
      int boundsRight = (int) (right + 6.0F);
      int boundsTop = (int) (top + 6.0F);
      int boundsBottom = (int) (bottom + 6.0F);

      if (boundsRight > getWidth()) {
        float shift = measuredWidth + 12.0F;
        boundsLeft = (int) (boundsLeft - shift);
        boundsRight = (int) (boundsRight - shift);
      }

      int height = getHeight();
      if (boundsBottom > height) {
        int overflow = boundsBottom - height;
        boundsTop -= overflow;
        boundsBottom -= overflow;
      }

      if (boundsTop < 0) {
        int overflow = -boundsTop;
        boundsTop += overflow;
        boundsBottom += overflow;
      }

      Rect bounds = ((TooltipLayoutParams) view.getLayoutParams()).bounds;
      bounds.set(boundsLeft, boundsTop, boundsRight, boundsBottom);

      // keep the recorded bounds sorted by top (vertical) or left edge
      int size = childBounds.size();
      int position = 0;
      if (size > 0) {
        if (owner.isVertical) {
          int boundsTopEdge = bounds.top;
          while (position < size && boundsTopEdge >= childBounds.get(position).top) {
            position++;
          }
        } else {
          int boundsLeftEdge = bounds.left;
          while (position < size && boundsLeftEdge >= childBounds.get(position).left) {
            position++;
          }
        }
      }

      insertBounds(position, bounds);
    }

    @Override
    public void onDraw(Canvas canvas) {
      super.onDraw(canvas);

      AbstractTooltipModifier<?> owner = this.owner;
      // Without a locator nothing beyond the base drawing is done; only tooltips whose series info
      // is selected get drawn.
      if (!owner.services.hasLocator) {
        return;
      }

      ObservableList<AnnotationGroup> groups = owner.seriesGroups;
      for (AnnotationGroup group : groups) {
        ArrayList<TooltipRenderer> tooltips = group.views;
        for (int i = 0; i < tooltips.size(); i++) {
          TooltipRenderer view = tooltips.get(i);
          if (view.getSeriesInfo().isSelected) {
            view.draw(canvas);
          }
        }
      }
    }

    /**
     * Places children from the records layoutChild collected. The finally block clears them so the
     * next pass starts empty even if placing throws.
     */
    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
      super.onLayout(changed, l, t, r, b);

      IntegerValues childOrder = this.childOrder;

      int childCount = childOrder.size();
      if (childCount <= 0) {
        return;
      }

      try {

        if (owner.isVertical) {
          layoutStacked(childOrder, childBounds, childCount);
        } else {
          // Pushes each child right until its left edge reaches the previous right. For example,
          // 10–110 then 50–150 becomes 10–110 then 110–210.
          List<Rect> childBounds = this.childBounds;
          int previousRight = 0;

          for (int i = 0; i < childCount; i++) {
            int childIndex = childOrder.get(i);
            Rect bounds = childBounds.get(i);
            int left = bounds.left;

            if (left < previousRight) {
              int overlap = previousRight - left;
              bounds.left = left + overlap;
              bounds.right += overlap;
            }

            View child = getChildAt(childIndex);
            child.layout(bounds.left, bounds.top, bounds.right, bounds.bottom);

            previousRight = bounds.right;
          }
        }

      } finally {
        childOrder.clear();
        childBounds.clear();
      }
    }

    /**
     * The first pass runs bottom-up and shifts each tooltip up so its bottom stays within the
     * layer height, then within the top of the one below. The second pass pushes overlaps down.
     * For example, with height 300, bounds 200–260 and 240–320 become 160–220 and 220–300.
     */
    public void layoutStacked(IntegerValues childOrder, List<Rect> childBounds, int childCount) {
      int maxBottom = this.getHeight();

      for (int i = childCount - 1; i >= 0; i--) {
        Rect bounds = childBounds.get(i);
        int h = bounds.bottom;
        if (h > maxBottom) {
          int overlap = maxBottom - h;
          bounds.top = bounds.top + overlap;
          bounds.bottom = h + overlap;
        }
        maxBottom = bounds.top;
      }

      int previousBottom = 0;

      for (int i = 0; i < childCount; i++) {
        int childIndex = childOrder.get(i);
        Rect bounds = childBounds.get(i);
        int top = bounds.top;

        if (top < previousBottom) {
          int overlap = previousBottom - top;
          bounds.top = top + overlap;
          bounds.bottom += overlap;
        }

        View child = getChildAt(childIndex);
        child.layout(bounds.left, bounds.top, bounds.right, bounds.bottom);

        previousBottom = bounds.bottom;
      }
    }
  }

}
