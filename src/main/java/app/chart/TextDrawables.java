/*
 * Holds a Drawable that paints one string centred both ways on the canvas. It uses a
 * caller-supplied TextPaint, which setAlpha and setColorFilter change in place.
 */
package app.chart;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import o.i.c.licensing.LicenseFeatures;

public final class TextDrawables extends LicenseFeatures {

    public static final class TextDrawable extends Drawable {

        public final TextPaint paint;

        public final String text;


        public TextDrawable(String text, TextPaint paint) {
            this.text = text;
            this.paint = paint;
        }

        @Override
        public int getOpacity() {
            // -3 is PixelFormat.TRANSLUCENT, because only the text covers the bounds.
            return -3;
        }

        @Override
        public void draw(Canvas canvas) {
            TextPaint paint = this.paint;
            String str = this.text;
            // The layout is rebuilt on every draw and wraps at the canvas width. The offset
            // centres it vertically: a canvas 200 tall and text 40 tall give 80.
            StaticLayout staticLayout = new StaticLayout(str, paint, canvas.getWidth(), Layout.Alignment.ALIGN_CENTER, 1.0f, 1.0f, false);
            float height = (((float) canvas.getHeight()) / 2.0f) - (((float) staticLayout.getHeight()) / 2.0f);
            // save and restore keep the translation from affecting later drawing on the same
            // canvas.
            canvas.save();
            canvas.translate(0.0f, height);
            staticLayout.draw(canvas);
            canvas.restore();
        }

        @Override
        public void setAlpha(int i) {
            this.paint.setAlpha(i);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            this.paint.setColorFilter(colorFilter);
        }
    }
}
