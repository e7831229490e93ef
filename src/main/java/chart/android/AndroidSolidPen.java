/*
 * Pen style for BorderStroke strokes; its Paint and drawer are set up entirely by
 * AndroidPenStyle's constructor.
 */
package chart.android;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.Objects;

import app.render.brush.BorderStroke;

public final class AndroidSolidPen extends AndroidPenStyle<BorderStroke> {
    public AndroidSolidPen(final BorderStroke style, final float opacity) {
        super(style, opacity);
    }

    @Override
    public void drawShape(final Canvas canvas) {
        // drawShape requires a non-null style, then calls drawPrimitives with a null brush.
        Objects.requireNonNull(style);
        AndroidPenStyle.drawPrimitives(paint, canvas, null);
        paint.setStyle(Paint.Style.STROKE);
    }
}
