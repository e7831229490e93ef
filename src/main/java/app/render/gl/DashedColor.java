/*
 * Builds the GL pen from a colour fill brush. The brush's opacity scales the colour's own alpha. A
 * dash interval array of two or more entries is baked into a one-pixel-tall texture that the pen
 * owns and releases in dispose.
 */
package app.render.gl;

import android.graphics.Bitmap;
import android.graphics.Color;

import app.core.lifecycle.DisposableBase;
import app.render.brush.ColorFill;
import app.render.brush.PenBrush;
import app.util.Preconditions;

/**
 * Color pen. A dashed stroke (textured) carries its pattern as a one-row texture, red 255 on the
 * dashes and 0 in the gaps; shadowSize is the pattern length in pixels.
 */
public final class DashedColor extends DisposableBase implements PenBrush {
    public final int color;
    public final float thickness;
    public final boolean antiAliased;
    public final boolean textured;
    public final GLTexture imageSource;
    public final float shadowSize;

    public DashedColor(ColorFill brush, float opacity) {
        color = Preconditions.applyAlpha(brush.color, opacity);
        thickness = brush.strokeWidth;
        antiAliased = brush.antiAlias;
        float[] intervals = brush.dashIntervals;
        // A null array or one with a single interval gives a plain solid stroke with no texture.
        textured = intervals != null && intervals.length >= 2;
        if (textured) {
            float length = 0;
            for (float v : intervals) length += v;
            // The width rounds the total pattern length up, with a minimum of 1 pixel: for
            // example, intervals {4, 2.5} total 6.5, so w = 7.
            int w = Math.max(1, (int) Math.ceil(length));
            Bitmap bitmap = Bitmap.createBitmap(w, 1, Bitmap.Config.ARGB_8888);
            float at = 0;
            for (int i = 0; i < intervals.length; i++) {
                // Both ends are truncated to whole pixels and clipped at w. With {4, 2.5}, the
                // dash covers x 0..3 and the gap covers x 4..5; pixel 6 is never set and stays
                // transparent.
                int from = (int) at, to = Math.min(w, (int) (at + intervals[i]));
                // even intervals are dashes, odd ones gaps
                for (int x = from; x < to; x++)
                    bitmap.setPixel(x, 0, (i & 1) == 0 ? Color.RED : Color.BLACK);
                at += intervals[i];
            }
            imageSource = new GLTexture(bitmap);
            bitmap.recycle();
            // Keeps the unrounded length (6.5 in the example above), not the texture width w.
            shadowSize = length;
        } else {
            imageSource = null;
            shadowSize = 0;
        }
    }

    @Override
    public float getStrokeWidth() {
        return thickness;
    }

    @Override
    public int getColorIndex() {
        return color;
    }

    @Override
    public void dispose() {
        if (imageSource != null) imageSource.dispose();
    }
}
