/*
 * Lays out and draws tick labels through an offscreen bitmap. A subclass's measureLabels turns
 * each string into a pooled layout and records the strip size needed. Its layoutLabels then
 * computes one box per label, stored as four floats (x1, y1, x2, y2) in coords. setup draws only
 * the labels whose positions are listed in indices into a cached canvas-sized bitmap, then draws
 * that bitmap onto the canvas. dispose returns every pooled layout and empties both buffers, so
 * measuring starts over from an empty list.
 */
package app.chart.axis;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.text.TextPaint;
import android.view.Gravity;

import app.core.functional.Consumer;
import app.render.brush.BitmapSource;
import app.render.brush.BrushUtils;
import app.render.brush.RenderContext;
import app.render.brush.RenderFactory;
import app.util.Preconditions;
import chart.axis.values.ValueAxisBase;
import com.ixvevio.core.model.FloatValues;
import com.ixvevio.core.model.IntegerValues;

import java.util.ArrayList;
import java.util.List;

public abstract class LabelRenderer extends AxisOverlayBase {
  public final TextPaint textPaint = new TextPaint();
  public final Paint.FontMetricsInt fontMetrics = new Paint.FontMetricsInt();
  public final BrushUtils cacheKey = new BrushUtils();
  public final ArrayList<PooledLabelLayout> labels = new ArrayList<>();
  public final IntegerValues indices = new IntegerValues();
  public final FloatValues coords = new FloatValues();

  @Override
  public void dispose() {
    PooledLabelLayout.recycleAll(labels);
    indices.disposeItems();
    coords.disposeItems();
  }

  @Override
  public void setup(RenderContext renderContext, RenderFactory backBuffer) {
    // With no visible label indices, nothing is drawn and no bitmap is created or fetched.
    if (indices.size() > 0) {
      final int canvasWidth = renderContext.getCanvasWidth();
      final int canvasHeight = renderContext.getCanvasHeight();

      // The cached bitmap is looked up under this renderer's own key at the current canvas size;
      // on a miss, a new one is created and stored under the same key.
      BitmapSource bitmap = Preconditions.getCached(backBuffer, cacheKey, canvasWidth, canvasHeight, BitmapSource.class);
      if(bitmap == null) {
        bitmap = backBuffer.createSurface(canvasWidth, canvasHeight);
        backBuffer.putCached(cacheKey, bitmap);
      }

      renderContext.renderToBitmap(bitmap, drawAction);
      renderContext.drawBitmapScaled(bitmap, 0, 0, canvasWidth, canvasHeight);
    }
  }

  public abstract void measureLabels(List<CharSequence> labels, TextPaint paint, Paint.FontMetricsInt fontMetrics, LayoutInsets layoutInsets);
  public abstract void layoutLabels(int canvasWidth, int canvasHeight, Axis axis);

  public static class HorizontalLabelRenderer extends LabelRenderer {
    @Override
    public void measureLabels(List<CharSequence> labels, TextPaint paint, Paint.FontMetricsInt fontMetrics, LayoutInsets layoutInsets) {
      // Layouts are appended to the list, not replacing it, so dispose must run between measuring
      // passes or earlier labels stay in front.
      final int itemCount = labels.size();
      this.labels.ensureCapacity(itemCount);

      float maxHeight = 0;
      for (int i = 0; i < itemCount; i++) {
        PooledLabelLayout l = PooledLabelLayout.obtain(labels.get(i), paint, layoutInsets);
        maxHeight = Math.max(l.totalHeight(), maxHeight);
        this.labels.add(l);
      }

      layoutIndex = 0;
      // A horizontal strip needs no width of its own; its height is the tallest label including
      // insets, truncated to an int (18.7 becomes 18).
      overlayCount = (int) maxHeight;
    }

    @Override
    public void layoutLabels(int canvasWidth, int canvasHeight, Axis axis) {
      // The tick positions come from the axis' coordinate buffers, with one entry per label in the
      // same order.
      final ValueAxisBase coordinates = (ValueAxisBase)axis.getTickCoordinates();
      final float[] xValues = coordinates.buffers.yValues.getItemsArray();
      final int itemCount = labels.size();

      coords.setSize(itemCount * 4);
      final float[] coordsArray = coords.getItemsArray();

      final boolean isSizeLocked = axis.isSizeLocked();
      final float maxTicksOffset = axis.getMaxTicks();

      int j = 0;
      for (int i = 0; i < itemCount; i++) {
        // Each centre is shifted by the axis' max-ticks value and truncated to whole pixels before
        // the label's half width is applied.
        final float x = (int)(xValues[i] - maxTicksOffset);
        final float hxw = labels.get(i).width() / 2f;
        float x1 = x - hxw;
        float x2 = x + hxw;

        // When the size is locked, a box is slid back inside the canvas. For example, with a width
        // of 100 and a label 20 wide centred at 5, the box -5..15 becomes 0..20. Centred at 95,
        // the box 85..105 becomes 80..100. A label wider than the canvas ends flush right with x1
        // below zero.
        if (isSizeLocked) {
          if (x1 < 0) {
            x2 -= x1;
            x1 = 0;
          }
          if (x2 > canvasWidth) {
            x1 -= (x2 - canvasWidth);
            x2 -= (x2 - canvasWidth);
          }
        }

        // Each box spans the full canvas height; drawAction centres or aligns the text within it.
        coordsArray[j++] = x1;
        coordsArray[j++] = 0;
        coordsArray[j++] = x2;
        coordsArray[j++] = canvasHeight;
      }
    }
  }

  public static class VerticalLabelRenderer extends LabelRenderer {
    @Override
    public void measureLabels(List<CharSequence> labels, TextPaint paint, Paint.FontMetricsInt fontMetrics, LayoutInsets layoutInsets) {
      final int itemCount = labels.size();
      this.labels.ensureCapacity(itemCount);

      float maxWidth = 0;
      for (int i = 0; i < itemCount; i++) {
        final PooledLabelLayout l = PooledLabelLayout.obtain(labels.get(i), paint, layoutInsets);
        maxWidth = Math.max(l.width(), maxWidth);
        this.labels.add(l);
      }

      // A vertical strip's width is the widest label including insets; it needs no height of its
      // own.
      layoutIndex = (int) maxWidth;
      overlayCount = 0;
    }

    @Override
    public void layoutLabels(int canvasWidth, int canvasHeight, Axis axis) {
      final ValueAxisBase coordinates = (ValueAxisBase)axis.getTickCoordinates();
      final float[] ticks = coordinates.buffers.yValues.getItemsArray();
      final int itemCount = labels.size();

      coords.setSize(itemCount * 4);
      final float[] coordsArray = coords.getItemsArray();

      final boolean isSizeLocked = axis.isSizeLocked();
      final float maxTicksOffset = axis.getMaxTicks();

      int j = 0;
      for (int i = 0; i < itemCount; i++) {
        // Same as the horizontal case along y: the centre is shifted by the max-ticks value and
        // truncated, and the half height includes the top and bottom insets.
        final float y = (int)(ticks[i] - maxTicksOffset);
        final float hyh = labels.get(i).totalHeight() / 2f;
        float y1 = y - hyh;
        float y2 = y + hyh;

        if (isSizeLocked) {
          if (y1 < 0) {
            y2 -= y1;
            y1 = 0;
          }
          if (y2 > canvasHeight) {
            y1 -= (y2 - canvasHeight);
            y2 -= (y2 - canvasHeight);
          }
        }

        // Each box spans the full canvas width at the label's vertical extent.
        coordsArray[j++] = 0;
        coordsArray[j++] = y1;
        coordsArray[j++] = canvasWidth;
        coordsArray[j++] = y2;
      }
    }
  }

  /**
   * Draws into the offscreen bitmap: it clears it to transparent, then paints each label listed in
   * indices at its own box, read from coords at index times 4.
   */
  public final Consumer<Canvas> drawAction = new Consumer<Canvas>() {
    @Override
    public void accept(Canvas canvas) {
      canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
      final int itemCount = indices.size();
      final int[] indices = LabelRenderer.this.indices.getItemsArray();
      final float[] coords = LabelRenderer.this.coords.getItemsArray();
      for(int i = 0; i < itemCount; i++) {
        int j = indices[i];
        PooledLabelLayout item = labels.get(j);
        j *= 4;

        final float x0 = coords[j];
        final float y0 = coords[j + 1];
        final float x1 = coords[j + 2];
        final float y1 = coords[j + 3];

        final int g = item.info.gravity;
        final float tw = item.layout.getWidth();
        // By default the text is centred in its box: for x0=10, x1=50 and a text width of 20, x =
        // (10+50-20)/2 = 20.
        float x = (x0 + x1 - tw) / 2f;
        float y = (y0 + y1 - item.height()) / 2f;

        final int gv = g & Gravity.VERTICAL_GRAVITY_MASK;
        final int gh = g & Gravity.HORIZONTAL_GRAVITY_MASK;

        // LEFT or RIGHT gravity aligns the text to that box edge, inset by the label's left or
        // right inset; any other horizontal gravity keeps it centred.
        if(gh == Gravity.LEFT) {
          x = x0 + item.info.left;
        } else if (gh == Gravity.RIGHT){
          x = x1 - tw - item.info.right;
        }

        // TOP or BOTTOM works the same way vertically, using the top or bottom inset and the
        // layout height without insets.
        if(gv == Gravity.TOP) {
          y = y0 + item.info.top;
        } else if (gv == Gravity.BOTTOM){
          y = y1 - item.height() - item.info.bottom;
        }

        // Save and restore in finally keep each label's translation from leaking into the next
        // one, even if drawing throws.
        canvas.save();
        try {
          canvas.translate(x, y);
          item.layout.draw(canvas);
        } finally {
          canvas.restore();
        }
      }
    }
  };
}
