/*
 * Builds and draws the geometry laid across an axis at its tick positions: alternating bands
 * between ticks, minor lines and major lines. buildVertices picks the horizontal or vertical
 * StemVertexBuilder from the axis orientation. It fills three vertex arrays from the axis tick
 * coordinates, each only when its visibility flag is set and coordinates exist. render only
 * registers three drawers in registry phases 0, 1 and 2. When a drawer runs, it draws its array
 * with an axis style, skipping empty arrays and invisible styles.
 */
package app.chart.axis;

import chart.axis.ticks.TickBuffer;
import chart.axis.values.ConvertingValueAxis;
import chart.axis.values.FloatValuesPair;
import app.chart.errors.ListenerRegistry;
import app.core.functional.BiConsumer;
import app.render.brush.AbstractFill;
import app.render.brush.RenderContext;
import app.render.brush.RenderFactory;
import app.render.brush.StrokeBrush;
import app.render.brush.StyleBase;
import com.ixvevio.core.model.FloatValues;

public final class StemSeriesRenderer extends AxisComponentBase implements PaintableSeries {

  /**
   * fillVertices writes one line per coordinate. fillBoundedVertices appends a band for every
   * second gap between ticks, and rightSpacing chooses which gap comes first.
   */
  public interface StemVertexBuilder {
    void fillVertices(FloatValues dst, FloatValues src, int length);

    void fillBoundedVertices(FloatValues dst, FloatValues src, int length, boolean rightSpacing, Axis axis);
  }

  /**
   * For vertical axes, each tick becomes a line from x 0 to length at that tick's y.
   */
  public static final StemVertexBuilder verticalStepBuilder = new StemVertexBuilder() {

    @Override
    public void fillVertices(FloatValues dst, FloatValues src, int length) {
      final int size = src.size();
      // dst is resized and overwritten with 4 floats per tick. For example, ticks 10 and 30 with
      // length 50 give 0,10,50,10,0,30,50,30.
      dst.setSize(size * 4);

      final float[] dstArray = dst.getItemsArray();
      final float[] srcArray = src.getItemsArray();

      for (int i = 0, j = 0; i < size; ++i) {
        float y = srcArray[i];
        dstArray[j++] = 0f;
        dstArray[j++] = y;
        dstArray[j++] = length;
        dstArray[j++] = y;
      }
    }

    @Override
    public void fillBoundedVertices(FloatValues dst, FloatValues src, int length, boolean rightSpacing, Axis axis) {
      final float rightCoord = axis.getLayoutHeight();
      final float leftCoord = 0f;
      final boolean flippedFromOrientation = axis.isFlippedFromOrientation();
      // Either flag alone reverses the direction, and both together cancel out.
      final boolean shouldFlip = axis.isRangeFixed() ^ flippedFromOrientation;

      // When not flipped, the first band starts at the layout height and the closing band ends at
      // 0.
      float startY = (shouldFlip ? leftCoord : rightCoord);
      float endY = (shouldFlip ? rightCoord : leftCoord);

      final int size = src.size();
      final float[] vertex = new float[4];
      vertex[0] = 0;
      vertex[2] = length;

      // Every other gap between consecutive ticks becomes a band
      for (int i = 0; i < size; ++i) {
        // With rightSpacing true and ticks 10, 20, 30, the bands are startY..10 and 20..30. With
        // rightSpacing false, they are 10..20 and 30..endY.
        if (rightSpacing) {
          vertex[1] = (i == 0 ? startY : src.get(i - 1));
          vertex[3] = src.get(i);
          dst.add(vertex);
        }

        rightSpacing = !rightSpacing;
      }

      // Closes the gap after the last tick against the far edge. src must not be empty here;
      // buildVertices ensures this through hasYData.
      if (rightSpacing) {
        vertex[1] = src.get(size - 1);
        vertex[3] = endY;
        dst.add(vertex);
      }
    }
  };

  /**
   * Horizontal counterpart: a vertical line at each x, and bands that run along x.
   */
  public static final StemVertexBuilder horizontalStepBuilder = new StemVertexBuilder() {

    @Override
    public void fillVertices(FloatValues dst, FloatValues src, int length) {
      final int size = src.size();
      dst.setSize(size * 4);

      final float[] dstArray = dst.getItemsArray();
      final float[] srcArray = src.getItemsArray();

      for (int i = 0, j = 0; i < size; ++i) {
        float x = srcArray[i];
        dstArray[j++] = x;
        dstArray[j++] = 0f;
        dstArray[j++] = x;
        dstArray[j++] = length;
      }
    }

    @Override
    public void fillBoundedVertices(FloatValues dst, FloatValues src, int length, boolean rightSpacing, Axis axis) {
      final float rightCoord = axis.getLayoutWidth();
      final float leftCoord = 0f;
      final boolean flippedFromOrientation = axis.isFlippedFromOrientation();
      final boolean shouldFlip = axis.isRangeFixed() ^ flippedFromOrientation;

      // When not flipped, the bands start at 0 and end at the layout width, the reverse of the
      // vertical builder.
      float startX = (shouldFlip ? rightCoord : leftCoord);
      float endX = (shouldFlip ? leftCoord : rightCoord);

      final int size = src.size();
      final float[] vertex = new float[4];
      vertex[1] = 0;
      vertex[3] = length;

      // Every other gap between consecutive ticks becomes a band
      for (int i = 0; i < size; ++i) {
        if (rightSpacing) {
          vertex[0] = (i == 0 ? startX : src.get(i - 1));
          vertex[2] = src.get(i);
          dst.add(vertex);
        }

        rightSpacing = !rightSpacing;
      }

      if (rightSpacing) {
        vertex[0] = src.get(size - 1);
        vertex[2] = endX;
        dst.add(vertex);
      }
    }
  };

  /**
   * Bands, lines built from xValues, and lines built from yValues; buildVertices rebuilds them and
   * the drawers below read them.
   */
  public final FloatValues baseVertices = new FloatValues();
  public final FloatValues minorVertices = new FloatValues();
  public final FloatValues majorVertices = new FloatValues();

  /**
   * Draws the bands as rects filled with the axis tick style.
   */
  public final BiConsumer<RenderContext, RenderFactory> baseDrawer = new BiConsumer<RenderContext, RenderFactory>() {
    @Override
    public void accept(RenderContext context, RenderFactory factory) {
      AbstractFill axisPaint = axisRef.getTickStyle();
      if (hasDrawableData(baseVertices, axisPaint)) {
        context.drawRects(baseVertices.getItemsArray(), 0, baseVertices.size(), factory.getFill(axisPaint));
      }
    }
  };

  public final BiConsumer<RenderContext, RenderFactory> minorDrawer = new BiConsumer<RenderContext, RenderFactory>() {

    @Override
    public void accept(RenderContext context, RenderFactory factory) {
      StrokeBrush brush = axisRef.getLabelTickRange();
      if (hasDrawableData(minorVertices, brush)) {
        context.drawLines(minorVertices.getItemsArray(), 0, minorVertices.size(), factory.getPen(brush));
      }
    }

  };

  public final BiConsumer<RenderContext, RenderFactory> majorDrawer = new BiConsumer<RenderContext, RenderFactory>() {

    @Override
    public void accept(RenderContext context, RenderFactory factory) {
      StrokeBrush brush = axisRef.getTickRange();
      if (hasDrawableData(majorVertices, brush)) {
        context.drawLines(majorVertices.getItemsArray(), 0, majorVertices.size(), factory.getPen(brush));
      }
    }

  };

  /**
   * Skip rule shared by all three drawers.
   */
  public static boolean hasDrawableData(FloatValues vertexArray, StyleBase brush) {
    return vertexArray.size() > 0 && brush.isVisible();
  }

  @Override
  public void render(RenderContext context, RenderFactory factory, ListenerRegistry registry) {
    // Each drawer goes into its own registry phase: 0 for bands, 1 for minor lines and 2 for major
    // lines. Nothing is drawn here.
    registry.getPhase(0).listeners.add(baseDrawer);
    registry.getPhase(1).listeners.add(minorDrawer);
    registry.getPhase(2).listeners.add(majorDrawer);
  }

  public void buildVertices(RenderFactory factory, int oppositeTick, int yCoord) {
    // All three arrays are cleared first, so an array whose condition fails below stays empty and
    // its drawer draws nothing.
    baseVertices.clear();
    minorVertices.clear();
    majorVertices.clear();

    final TickBuffer tickBuffer = axisRef.getLabelStyleSource().tickBuffer;
    final FloatValuesPair coords = ((ConvertingValueAxis) axisRef.getTickCoordinates()).buffers;
    final boolean hasYData = coords.yValues.size() > 0;
    final boolean hasXData = coords.xValues.size() > 0;
    final StemVertexBuilder vertexBuilder;
    if (axisRef.isHorizontal()) {
      vertexBuilder = horizontalStepBuilder;
    } else {
      vertexBuilder = verticalStepBuilder;
      // Vertical axes take their line length from oppositeTick instead of yCoord.
      yCoord = oppositeTick;
    }
    if (axisRef.isMinorGridVisible() && hasYData) {
      // tickBuffer.valid sets whether the first gap between ticks becomes a band.
      vertexBuilder.fillBoundedVertices(baseVertices, coords.yValues, yCoord, tickBuffer.valid, axisRef);
    }
    if (axisRef.isGridVisible() && hasXData) { // minor
      vertexBuilder.fillVertices(minorVertices, coords.xValues, yCoord);
    }
    if (axisRef.isLabelVisible() && hasYData) { // major
      vertexBuilder.fillVertices(majorVertices, coords.yValues, yCoord);
    }
  }

  @Override
  public void run() {
    // empty
  }

  @Override
  public void onAttach() {
    // Disposes the items of all three arrays on attach, whereas buildVertices only clears them
    // between passes.
    baseVertices.disposeItems();
    minorVertices.disposeItems();
    majorVertices.disposeItems();
  }

  @Override
  public void onAxisAttached(Axis axis) {
    // empty
  }
}
