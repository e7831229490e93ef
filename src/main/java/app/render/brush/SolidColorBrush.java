/*
 * A single-color fill held as a packed ARGB int. It fills with that color whatever the target
 * area, and compares and hashes by the color alone.
 */
package app.render.brush;

import android.graphics.Paint;

public class SolidColorBrush extends AbstractFill {
    public final int color;

    public SolidColorBrush(int color) {
        this.color = color;
    }

    @Override
    public boolean isVisible() {
        // Visible only for a non-zero alpha byte: 0x80FF0000 has alpha 128 and is visible, while
        // 0x00FFFFFF has alpha 0 and is not.
        return ((color >> 24) & 255) > 0;
    }

    @Override
    public int getColor() {
        return color;
    }

    @Override
    public void applyTo(Paint paint, int x1, int y1, int x2, int y2) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || SolidColorBrush.class != o.getClass()) return false;

        SolidColorBrush that = (SolidColorBrush) o;

        return color == that.color;
    }

    @Override
    public int hashCode() {
        return color;
    }
}
