/*
 * Builds and draws axis tick lines as flat float arrays, four floats per segment (x1, y1, x2, y2).
 * Subclasses pick the edge the ticks grow from. setAxisRange records the strip thickness, as
 * height for the two vertical-tick layouts and as width for the two flipped ones. buildLines fills
 * a buffer from tick coordinates with fillStartLines or fillEndLines. setup draws the end buffer
 * first and the start buffer over it, each with its own brush.
 */
package app.chart.axis;

import app.render.brush.RenderContext;
import app.render.brush.RenderFactory;
import app.render.brush.StrokeBrush;
import com.ixvevio.core.model.FloatValues;

public abstract class LineBase extends AxisOverlayBase {
  public float offsetStart;
  public float offsetEnd;
  public StrokeBrush startTick;
  public StrokeBrush endTick;

  public final FloatValues startCoords = new FloatValues();
  public final FloatValues endCoords = new FloatValues();

  @Override
  public void dispose() {
    startCoords.disposeItems();
    endCoords.disposeItems();
    startTick = null;
    endTick = null;
  }

  @Override
  public void setup(RenderContext renderContext, RenderFactory backBuffer) {
    // End lines are drawn first, so start lines paint over them where they overlap.
    drawSeries(renderContext, backBuffer, endCoords, endTick);
    drawSeries(renderContext, backBuffer, startCoords, startTick);
  }

  public abstract void setAxisRange(float horizontalOffset);
  public abstract void buildLines(FloatValues coords, FloatValues xValues, float offsetEnd, int canvasWidth, int canvasHeight, float horizontalOffset);

  /**
   * Skipped when the buffer is empty or the brush is hidden. The full buffer length is passed in
   * floats, so the buffer must hold whole groups of four.
   */
  public static void drawSeries(RenderContext renderContext, RenderFactory backBuffer, FloatValues coords, StrokeBrush tick) {
    final boolean shouldRender = coords.size() > 0 && tick.isVisible();
    if (shouldRender) {
      final float[] coordsArray = coords.getItemsArray();
      final int len = coords.size();
      renderContext.drawLines(coordsArray, 0, len, backBuffer.getPen(tick));
    }
  }

  /**
   * Fills vertical segments, one per tick, at x = tick - horizontalOffset from startY to stopY; a
   * tick at 30 with offset 10, from 0 to 6, gives (20,0,20,6).
   */
  public static void fillStartLines(FloatValues coords, FloatValues xCoords, float startY, float stopY, float horizontalOffset) {
    final int itemCount = xCoords.size();
    coords.setSize(itemCount * 4);

    final float[] xValues = xCoords.getItemsArray();
    final float[] coordsArray = coords.getItemsArray();

    int j = 0;
    for (int i = 0; i < itemCount; i++) {
      float x = xValues[i] - horizontalOffset;
      coordsArray[j++] = x;
      coordsArray[j++] = startY;
      coordsArray[j++] = x;
      coordsArray[j++] = stopY;
    }
  }

  /**
   * Fills horizontal segments, one per tick, at y = tick - horizontalOffset from startX to stopX;
   * the name horizontalOffset is kept, but here it shifts along y.
   */
  public static void fillEndLines(FloatValues coords, FloatValues xCoords, float startX, float stopX, float horizontalOffset) {
    final int itemCount = xCoords.size();
    coords.setSize(itemCount * 4);

    final float[] xValues = xCoords.getItemsArray();
    final float[] coordsArray = coords.getItemsArray();

    int j = 0;
    for (int i = 0; i < itemCount; i++) {
      float x = xValues[i] - horizontalOffset;
      coordsArray[j++] = startX;
      coordsArray[j++] = x;
      coordsArray[j++] = stopX;
      coordsArray[j++] = x;
    }
  }

  public static class LineLayoutStart extends LineBase {

    @Override
    public void setAxisRange(float horizontalOffset) {
      layoutIndex = 0;
      // The strip thickness is stored as a height, truncated to an int.
      overlayCount = (int)horizontalOffset;
    }

    @Override
    public void buildLines(FloatValues coords, FloatValues xCoords, float offsetEnd, int canvasWidth, int canvasHeight, float horizontalOffset) {
      // Ticks run down from the top edge, from 0 to offsetEnd.
      fillStartLines(coords, xCoords, 0, offsetEnd, horizontalOffset);
    }
  }

  public static class LineLayoutEnd extends LineBase {

    @Override
    public void setAxisRange(float horizontalOffset) {
      layoutIndex = 0;
      overlayCount = (int)horizontalOffset;
    }

    @Override
    public void buildLines(FloatValues coords, FloatValues xCoords, float offsetEnd, int canvasWidth, int canvasHeight, float horizontalOffset) {
      // Ticks grow up from the bottom edge; with a canvas height of 40 and offsetEnd 6 they run
      // from 40 to 34.
      fillStartLines(coords, xCoords, canvasHeight, canvasHeight - offsetEnd, horizontalOffset);
    }
  }

  public static class LineLayoutStartFlipped extends LineBase {

    @Override
    public void setAxisRange(float horizontalOffset) {
      // Flipped layouts measure the strip as a width instead of a height.
      layoutIndex = (int)horizontalOffset;
      overlayCount = 0;
    }

    @Override
    public void buildLines(FloatValues coords, FloatValues xCoords, float offsetEnd, int canvasWidth, int canvasHeight, float horizontalOffset) {
      // Ticks grow left from the right edge, from canvasWidth to canvasWidth - offsetEnd.
      fillEndLines(coords, xCoords, canvasWidth, canvasWidth - offsetEnd, horizontalOffset);
    }
  }

  public static class LineLayoutEndFlipped extends LineBase {

    @Override
    public void setAxisRange(float horizontalOffset) {
      layoutIndex = (int)horizontalOffset;
      overlayCount = 0;
    }

    @Override
    public void buildLines(FloatValues coords, FloatValues xCoords, float offsetEnd, int canvasWidth, int canvasHeight, float horizontalOffset) {
      // Ticks grow right from the left edge, from 0 to offsetEnd.
      fillEndLines(coords, xCoords, 0, offsetEnd, horizontalOffset);
    }
  }
}
