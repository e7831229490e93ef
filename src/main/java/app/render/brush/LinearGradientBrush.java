/*
 * A two-color linear gradient fill whose endpoints are stored as fractions of the area it will
 * fill. applyTo scales them to the given width and height, builds a clamped shader and shifts it
 * to the area's origin, so one brush can serve areas of any size. Equality and hashing cover the
 * endpoints, the colors and the stop positions.
 */
package app.render.brush;

import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;

import java.util.Arrays;

public class LinearGradientBrush extends AbstractFill {
    public final float startX;
    public final float startY;
    public final int[] colors;
    public final float[] positions;
    public final float endX;
    public final float endY;
    /**
     * Reused by every applyTo call to hold the translation to the area's origin.
     */
    public final Matrix matrix = new Matrix();

    public LinearGradientBrush(float startX, float startY, float endX, float endY, int startColor, int endColor) {
        // Stops at 0 and 1 put the start color exactly at the start point and the end color
        // exactly at the end point.
        colors = new int[]{startColor, endColor};
        this.startX = startX;
        this.startY = startY;
        this.endX = endX;
        this.endY = endY;
        positions = new float[]{0, 1};
    }

    @Override
    public boolean isVisible() {
        // Visible whatever the alpha of its two colors.
        return true;
    }

    @Override
    public int getColor() {
        // The start color is returned when a single color is asked for.
        return colors[0];
    }

    // Start and end points are fractions of the target size; the shader is then moved to (x, y)
    @Override
    public void applyTo(Paint paint, int x, int y, int width, int height) {
        // Example: startX 0, endX 1 and width 256 give a gradient from x 0 to x 256, and equal
        // startY and endY make it horizontal.
        float startX = width * this.startX;
        float startY = height * this.startY;
        float endX = width * this.endX;
        float endY = height * this.endY;
        // CLAMP extends the end colors past the two points instead of repeating the gradient.
        Shader shader = new LinearGradient(startX, startY, endX, endY, colors, positions, Shader.TileMode.CLAMP);
        matrix.setTranslate(x, y);
        shader.setLocalMatrix(matrix);
        paint.setShader(shader);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || LinearGradientBrush.class != o.getClass()) return false;

        LinearGradientBrush that = (LinearGradientBrush) o;

        // Float.compare treats -0.0 and 0.0 as different and NaN as equal to itself, unlike ==.
        if (Float.compare(that.startX, startX) != 0) return false;
        if (Float.compare(that.endX, endX) != 0) return false;
        if (Float.compare(that.startY, startY) != 0) return false;
        if (Float.compare(that.endY, endY) != 0) return false;
        if (!Arrays.equals(colors, that.colors)) return false;
        return Arrays.equals(positions, that.positions);
    }

    @Override
    public int hashCode() {
        // Both signed zeros hash to 0. This keeps hashCode consistent with equals even though
        // equals tells the two zeros apart.
        int result = (startX != +0.0f ? Float.floatToIntBits(startX) : 0);
        result = 31 * result + (endX != +0.0f ? Float.floatToIntBits(endX) : 0);
        result = 31 * result + (startY != +0.0f ? Float.floatToIntBits(startY) : 0);
        result = 31 * result + (endY != +0.0f ? Float.floatToIntBits(endY) : 0);
        result = 31 * result + Arrays.hashCode(colors);
        result = 31 * result + Arrays.hashCode(positions);
        return result;
    }
}
