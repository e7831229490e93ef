/*
 * Lays out and draws the axis title as one line of text. measureText reads the title and its style
 * from the axis, builds a StaticLayout and records its size, or records zero when there is nothing
 * to show. applyGravity places that size inside the given area by the axis gravity and stores the
 * result in bounds. setup renders the text into a cached bitmap the size of bounds, then draws it
 * there. measureText must run before applyGravity, and applyGravity before setup, because each
 * step reads what the one before it stored.
 */
package app.chart.axis;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.view.Gravity;

import app.core.functional.Consumer;
import app.render.brush.BitmapSource;
import app.render.brush.BrushUtils;
import app.render.brush.FontStyle;
import app.render.brush.RenderContext;
import app.render.brush.RenderFactory;
import app.util.Preconditions;

public class TextLabel extends LabelBase {
  public final TextPaint paint = new TextPaint();
  public StaticLayout textLayout = null;
  public boolean hasText;
  public final BrushUtils cacheKey = new BrushUtils();
  public final Rect bounds = new Rect();

  @Override
  public void measureText(Axis axis) {
    final FontStyle textFormat = axis.getMaxRange();
    final CharSequence title = axis.getTitleText();

    final boolean textNullOrEmpty = title == null || title.length() == 0;
    // A null or empty title, or a hidden style, counts as no text; the size then becomes 0x0 and
    // the later steps return early.
    final boolean noVisibleText = textNullOrEmpty || !textFormat.isVisible();

    hasText = !noVisibleText;
    if (hasText) {
      buildTextLayout(title, textFormat);
    } else {
      layoutIndex = 0;
      overlayCount = 0;
    }
  }

  /**
   * Configures the shared paint from the style, then records the layout's width and height as the
   * measured size.
   */
  public void buildTextLayout(CharSequence title, FontStyle textFormat) {
    TextPaint paint = this.paint;
    paint.setTypeface(textFormat.typeface);
    paint.setColor(textFormat.color);
    paint.setTextSize(textFormat.textSize);
    paint.setAntiAlias(textFormat.italic);

    // Width is the desired text width rounded up to whole pixels, e.g. 40.6 becomes 41.
    final int width = (int) Math.ceil(Layout.getDesiredWidth(title, this.paint));
    boolean includePad = false;
    Layout.Alignment alignmentParam = Layout.Alignment.ALIGN_NORMAL;
    float spacingMult = 1.0f;
    float spacingAdd = 0.0f;

    textLayout = new StaticLayout(title, this.paint, width, alignmentParam, spacingMult, spacingAdd, includePad);

    final int h = textLayout.getHeight();

    layoutIndex = width;
    overlayCount = h;
  }

  @Override
  public void applyGravity(Rect area, Axis axis) {
    if (!hasText) {
      return;
    }
    final int g = axis.getGravity();
    // The measured width and height are placed in the area by the axis gravity flags; for example,
    // a 40x12 title with CENTER gravity in (0,0,100,30) gets bounds (30,9,70,21).
    Gravity.apply(g, layoutIndex, overlayCount, area, bounds);
  }

  @Override
  public void dispose() {
    textLayout = null;
  }

  @Override
  public void setup(RenderContext renderContext, RenderFactory backBuffer) {
    if (!hasText) {
      return;
    }
    // The bitmap is sized to the placed bounds rather than the whole canvas, and it is cached
    // under this label's own key.
    final int canvasWidth = bounds.width();
    final int canvasHeight = bounds.height();

    BitmapSource bitmap = Preconditions.getCached(backBuffer, cacheKey, canvasWidth, canvasHeight, BitmapSource.class);
    if (bitmap == null) {
      bitmap = backBuffer.createSurface(canvasWidth, canvasHeight);
      backBuffer.putCached(cacheKey, bitmap);
    }

    renderContext.renderToBitmap(bitmap, drawAction);
    renderContext.drawBitmapScaled(bitmap, bounds.left, bounds.top, bounds.right, bounds.bottom);
  }

  /**
   * drawAction calls this method, so a subclass can change how the text is painted into the
   * bitmap, such as rotating it, without touching measuring or caching.
   */
  public void drawText(Canvas canvas) {
    if (textLayout != null) {
      textLayout.draw(canvas);
    }
  }

  public final Consumer<Canvas> drawAction = new Consumer<Canvas>() {
    @Override
    public void accept(Canvas canvas) {
      // The bitmap is reused across frames, so it is cleared to transparent before each redraw.
      canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
      drawText(canvas);
    }
  };
}
