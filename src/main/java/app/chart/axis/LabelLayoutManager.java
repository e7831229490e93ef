/*
 * Places an axis's content block (its labels and tick lines) and an anchor block (the overlay
 * measured by LabelHost) inside the axis layout rect. selectAligner picks one of six LabelAligner
 * strategies from the axis label placement; for Auto it falls back to the alignment mode and then
 * the flip state. measure sizes the label cell and tick lengths of an AxisLayoutArranger and sums
 * them. It then lets the aligner write the reserved thickness and the outward margins into a
 * MeasureState. arrange widens the layout rect by those margins, splits it into the aligned and
 * anchor rects, lets the arranger split the aligned rect, and then builds the tick lines, the
 * visible label indices and the anchor layout. Both measure and arrange need setServiceLocator
 * first, because it sets chartContext and activeAligner.
 */
package app.chart.axis;

import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;
import android.view.Gravity;

import chart.axis.ticks.TickBuffer;
import chart.axis.values.ConvertingValueAxis;
import chart.axis.values.FloatValuesPair;
import app.core.services.ServiceLocator;
import app.render.brush.FontStyle;
import app.render.brush.RenderFactory;
import com.ixvevio.charting.visuals.axes.AxisNativeHelpers;
import com.ixvevio.core.model.FloatValues;

import java.util.List;
import java.util.Objects;

public final class LabelLayoutManager implements TaggedSeries {

  /**
   * The axis layout rect widened by the measured margins; alignedRect and anchorRect are cut from
   * it.
   */
  public final Rect layoutRect = new Rect();
  /**
   * Rect that holds the arranger's two cells; cellAligner splits it further.
   */
  public final Rect alignedRect = new Rect();
  /**
   * Rect for the anchor overlay, passed to its applyGravity at the end of arrange.
   */
  public final Rect anchorRect = new Rect();

  public boolean attached;
  public Axis chartContext;
  public LabelAligner activeAligner;

  /**
   * applyAlignment writes minX as the reserved thickness. It puts the anchor size into the one
   * margin field that arrange uses to widen that side: minY widens the left, maxY the top, maxX
   * the right and padding the bottom.
   */
  public interface LabelAligner {
    void applyAlignment(int size, DecoratedSeries owner, MeasureState result);
    void layoutRects(int contentWidth, int contentHeight, int anchorWidth, int anchorHeight, Rect alignedRect, Rect anchorRect, Rect layoutRect);
  }

  /**
   * Content hugs the right edge and the anchor hugs the left. For example, a dataWidth of 20 sets
   * minY to 20, so arrange moves the left edge 20 outward.
   */
  public static final LabelAligner leftAligner = new LabelAligner() {

    @Override
    public void applyAlignment(int size, DecoratedSeries owner, MeasureState out) {
      out.minX = size;
      out.minY = ((LabelHost)owner).dataWidth;
      out.maxX = out.padding = out.maxY = 0;
    }

    @Override
    public void layoutRects(int cw, int ch, int aw, int ah, Rect align, Rect anchor, Rect layout) {
      Gravity.apply(Gravity.FILL_VERTICAL | Gravity.RIGHT, cw, ch, layout, align);
      Gravity.apply(Gravity.FILL_VERTICAL | Gravity.LEFT, aw, ah, layout, anchor);
    }
  };

  /**
   * Mirror of leftAligner: the anchor width goes into maxX and widens the right edge, while
   * content sits on the left.
   */
  public static final LabelAligner rightAligner = new LabelAligner() {

    @Override
    public void applyAlignment(int size, DecoratedSeries owner, MeasureState out) {
      out.minX = size;
      out.maxX = ((LabelHost)owner).dataWidth;
      out.minY = out.padding = out.maxY = 0;
    }

    @Override
    public void layoutRects(int cw, int ch, int aw, int ah, Rect align, Rect anchor, Rect layout) {
      Gravity.apply(Gravity.FILL_VERTICAL | Gravity.LEFT, cw, ch, layout, align);
      Gravity.apply(Gravity.FILL_VERTICAL | Gravity.RIGHT, aw, ah, layout, anchor);
    }
  };

  /**
   * The anchor height goes into maxY and widens the top; content sits at the bottom and the anchor
   * at the top.
   */
  public static final LabelAligner topAligner = new LabelAligner() {

    @Override
    public void applyAlignment(int size, DecoratedSeries owner, MeasureState out) {
      out.minX = size;
      out.maxY = ((LabelHost)owner).dataHeight;
      out.padding = out.maxX = out.minY = 0;
    }

    @Override
    public void layoutRects(int cw, int ch, int aw, int ah, Rect align, Rect anchor, Rect layout) {
      Gravity.apply(Gravity.BOTTOM | Gravity.FILL_HORIZONTAL, cw, ch, layout, align);
      Gravity.apply(Gravity.TOP | Gravity.FILL_HORIZONTAL, aw, ah, layout, anchor);
    }
  };

  /**
   * The anchor height goes into padding and widens the bottom; content sits at the top and the
   * anchor at the bottom.
   */
  public static final LabelAligner bottomAligner = new LabelAligner() {

    @Override
    public void applyAlignment(int size, DecoratedSeries owner, MeasureState out) {
      out.minX = size;
      out.padding = ((LabelHost)owner).dataHeight;
      out.maxY = out.maxX = out.minY = 0;
    }

    @Override
    public void layoutRects(int cw, int ch, int aw, int ah, Rect align, Rect anchor, Rect layout) {
      Gravity.apply(Gravity.TOP | Gravity.FILL_HORIZONTAL, cw, ch, layout, align);
      Gravity.apply(Gravity.BOTTOM | Gravity.FILL_HORIZONTAL, aw, ah, layout, anchor);
    }
  };

  /**
   * Sets no margins. The thickness is the larger of the content size and the anchor height, so
   * size 30 with dataHeight 40 gives minX 40. Both rects cover the whole layout.
   */
  public static final LabelAligner fillWidthAligner = new LabelAligner() {

    @Override
    public void applyAlignment(int size, DecoratedSeries owner, MeasureState out) {
      out.minX = Math.max(size, ((LabelHost)owner).dataHeight);
      out.maxX = out.minY = out.padding = out.maxY = 0;
    }

    @Override
    public void layoutRects(int cw, int ch, int aw, int ah, Rect align, Rect anchor, Rect layout) {
      align.set(layout);
      anchor.set(layout);
    }
  };

  /**
   * Counterpart of fillWidthAligner that compares against the anchor width instead of its height.
   */
  public static final LabelAligner fillHeightAligner = new LabelAligner() {

    @Override
    public void applyAlignment(int size, DecoratedSeries owner, MeasureState out) {
      out.minX = Math.max(size, ((LabelHost)owner).dataWidth);
      out.maxX = out.minY = out.padding = out.maxY = 0;
    }

    @Override
    public void layoutRects(int cw, int ch, int aw, int ah, Rect align, Rect anchor, Rect layout) {
      align.set(layout);
      anchor.set(layout);
    }
  };

  /**
   * A placement value with no matching case leaves activeAligner as it was.
   */
  public final void selectAligner(Axis ctx) {
    final LabelPlacement mode = ctx.getAutoRangeMode();

    switch(mode) {

      case Left:
        activeAligner = leftAligner;
        break;

      case Right:
        activeAligner = rightAligner;
        break;

      case Top:
        activeAligner = topAligner;
        break;

      case Bottom:
        activeAligner = bottomAligner;
        break;

      // Auto placement follows the alignment mode. If that mode is also Auto, the flip state
      // decides: bottom when flipped, otherwise right.
      case Auto: {
        final AxisAlignment axisAlignment = ctx.getAlignmentMode();

        switch(axisAlignment) {

          case Right:
            activeAligner = rightAligner;
            break;

          case Left:
            activeAligner = leftAligner;
            break;

          case Top:
            activeAligner = topAligner;
            break;

          case Bottom:
            activeAligner = bottomAligner;
            break;

          case Auto:
            activeAligner = ctx.isFlipped() ? bottomAligner : rightAligner;
            break;
        }
      }
      break;

      // Inside placement depends only on orientation and reserves no margin.
      case Inside: {
        activeAligner = ctx.isHorizontal() ? fillWidthAligner : fillHeightAligner;
      }
      break;

    }
  }

  /**
   * template must be an AxisLayoutArranger whose cells are already created, and owner must be a
   * LabelHost.
   */
  public void measure(OverlaySeries template, DecoratedSeries owner, MeasureState out) {
    final AxisLayoutArranger chart = (AxisLayoutArranger) template;
    final LabelRenderer hLabels = chart.primaryCell;
    final Axis ctx = chart.axisRef;

    // Returns the previous pass's label layouts to the pool before new ones are measured.
    PooledLabelLayout.recycleAll(hLabels.labels);

    if(ctx.isTickLabelVisible()) {
      final List<CharSequence> labels = ctx.getTickStyleSource().labels;
      final LayoutInsets insets = ctx.getLayoutInsets();

      if(labels.size() > 0) {
        // The paint is set up from the axis FontStyle before font metrics are read, because the
        // metrics depend on typeface and text size.
        final FontStyle labelOptions = ctx.getMinRange();
        final TextPaint paint = hLabels.textPaint;
        paint.setTypeface(labelOptions.typeface);
        paint.setColor(labelOptions.color);
        paint.setTextSize(labelOptions.textSize);
        paint.setAntiAlias(labelOptions.italic);

        Paint.FontMetricsInt fontMetrics = hLabels.fontMetrics;
        paint.getFontMetricsInt(fontMetrics);

        hLabels.measureLabels(labels, paint, fontMetrics, insets);

      } else {
        // With no labels to draw, the label cell measures zero in both directions.
        hLabels.layoutIndex = hLabels.overlayCount = 0;
      }
    } else {
      hLabels.layoutIndex = hLabels.overlayCount = 0;
    }

    final LineBase lines = chart.secondaryCell;
    Objects.requireNonNull(lines);
    final TickBuffer tickBuffer = ctx.getLabelStyleSource().tickBuffer;
    // A tick kind counts only if it has ticks and is visible; otherwise its length stays 0.
    final boolean drawMajorTicks = tickBuffer.majorTicks.size() > 0 && ctx.isMajorTicksVisible();
    final boolean drawMinorTicks = tickBuffer.minorTicks.size() > 0 && ctx.isMinorTicksVisible();
    float majorTickSize = 0f;
    lines.offsetEnd = drawMinorTicks ? ctx.getMinorTickSize() : 0f;
    if(drawMajorTicks) {
      majorTickSize = ctx.getMajorTickSize();
    }
    lines.offsetStart = majorTickSize;
    // The line cell is as deep as the longer tick: major 8 and minor 4 give 8, and with no visible
    // ticks it is 0.
    lines.setAxisRange(Math.max(lines.offsetEnd, majorTickSize));

    AxisOverlayBase primaryCell = chart.primaryCell;
    AxisOverlayBase secondaryCell = chart.secondaryCell;
    // The cells are stacked across the axis thickness, so their sizes add up.
    chart.contentHeight = primaryCell.layoutIndex + secondaryCell.layoutIndex;
    chart.contentWidth = primaryCell.overlayCount + secondaryCell.overlayCount;

    final LabelHost host = (LabelHost) owner;
    // The anchor overlay is measured here so that dataWidth and dataHeight are current when the
    // aligner reads them below.
    host.layout.measureText(host.axisRef);
    final AxisOverlayBase hostOverlay = host.layout;
    host.dataWidth = hostOverlay.layoutIndex;
    host.dataHeight = hostOverlay.overlayCount;

    // Horizontal axes reserve contentWidth (the summed overlayCount values) and vertical axes
    // reserve contentHeight (the summed layoutIndex values).
    int size = chartContext.isHorizontal() ? chart.contentWidth : chart.contentHeight;
    activeAligner.applyAlignment(size, owner, out);
  }

  public void arrange(RenderFactory factory, OverlaySeries template, DecoratedSeries owner) {
    final Axis ctx = chartContext;
    final Rect origRect = ctx.getLayoutRect();
    final MeasureState layout = ctx.getAxisLayout();
    final Rect layoutRect = this.layoutRect;

    // Starts from a fresh copy of the axis rect on each pass, so margins never pile up. Each edge
    // then moves outward by its margin.
    layoutRect.set(origRect);
    layoutRect.left -= layout.minY;
    layoutRect.top -= layout.maxY;
    layoutRect.right += layout.maxX;
    layoutRect.bottom += layout.padding;

    int cw;
    int ch;
    // Content spans the axis length by the reserved thickness. For example, a horizontal axis 300
    // wide with contentWidth 40 gives a 300 by 40 block.
    if (ctx.isHorizontal()) {
      cw = origRect.width();
      ch = ((AxisLayoutArranger) template).contentWidth;
    } else {
      cw = ((AxisLayoutArranger) template).contentHeight;
      ch = origRect.height();
    }
    final LabelHost host = (LabelHost) owner;
    int aw = host.dataWidth;
    int ah = host.dataHeight;

    activeAligner.layoutRects(cw, ch, aw, ah, alignedRect, anchorRect, this.layoutRect);

    final AxisLayoutArranger chart = (AxisLayoutArranger) template;
    // The label rect is secondaryRect and the line rect is primaryRect, matching the rects that
    // setup draws each cell into.
    chart.cellAligner.alignCells(chart.axisRef, chart.primaryCell, chart.secondaryCell, chart.secondaryRect, chart.primaryRect, alignedRect);

    final LineBase lines = chart.secondaryCell;
    final int linesWidth = chart.primaryRect.width();
    final int linesHeight = chart.primaryRect.height();
    final Axis axis = chart.axisRef;
    Objects.requireNonNull(lines);
    lines.startTick = axis.getTickRange2();
    lines.endTick = axis.getPreviousRange();
    final FloatValuesPair coords = ((ConvertingValueAxis) axis.getTickCoordinates()).buffers;
    final FloatValues majorCoords = coords.yValues;
    final FloatValues minorCoords = coords.xValues;
    final float tickOffset = axis.getMaxTicks();
    // Both coordinate lists are cleared before rebuilding. Major coordinates go into startCoords
    // with offsetStart, and minor ones into endCoords with offsetEnd.
    lines.startCoords.clear();
    lines.endCoords.clear();
    lines.buildLines(lines.startCoords, majorCoords, lines.offsetStart, linesWidth, linesHeight, tickOffset);
    lines.buildLines(lines.endCoords, minorCoords, lines.offsetEnd, linesWidth, linesHeight, tickOffset);

    final LabelRenderer hLabels = chart.primaryCell;
    final int labelsWidth = chart.secondaryRect.width();
    final int labelsHeight = chart.secondaryRect.height();
    final Axis labelAxis = chart.axisRef;
    // indices lists the labels to draw. It is rebuilt from empty on each pass and stays empty when
    // there are no labels.
    hLabels.indices.clear();
    final int size = hLabels.labels.size();
    if (size > 0) {
      hLabels.layoutLabels(labelsWidth, labelsHeight, labelAxis);
      if (labelAxis.isLabelCullingEnabled()) {
        int[] itemsArray = labelAxis.getLabelStyleSource().tickBuffer.tickStrengths.getItemsArray();
        // Culling chooses which indices remain from the label coordinates and the tick strengths.
        AxisNativeHelpers.performCulling(hLabels.indices, hLabels.coords.getItemsArray(), itemsArray, size);
      } else {
        // Without culling every label stays visible
        hLabels.indices.setSize(size);
        int[] itemsArray = hLabels.indices.getItemsArray();
        for (int i = 0; i < size; i++) {
          itemsArray[i] = i;
        }
      }
    }

    // Lays out the anchor overlay last, inside the rect the aligner chose for it.
    host.layout.applyGravity(anchorRect, host.axisRef);
  }

  @Override
  public void setServiceLocator(final ServiceLocator locator) {
    // Stores the axis and marks the manager attached before choosing an aligner, so that measure
    // and arrange have both.
    final Axis axis = chartContext = locator.getService(Axis.class);
    attached = true;
    selectAligner(axis);
  }

  /**
   * Re-selects the aligner after axis settings change; does nothing when detached.
   */
  public void refresh() {
    if(attached) selectAligner(chartContext);
  }

  @Override
  public void clearServiceLocator() {
    // measure and arrange need a new setServiceLocator call after this, since the axis and aligner
    // are cleared.
    attached = false;
    chartContext = null;
    activeAligner = null;
  }

  @Override
  public final boolean hasServiceLocator() {
    return attached;
  }
}
