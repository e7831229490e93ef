/*
 * A radial gradient fill type that holds no state of its own. It always reports itself visible,
 * and any two instances of exactly this class compare equal. hashCode always returns 0, because
 * Arrays.hashCode gives 0 for a null array.
 */
package app.render.brush;

import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;

import java.util.Arrays;

public class RadialGradientBrush extends AbstractFill {

    @Override
    public boolean isVisible() {
        return true;
    }

    @Override
    public int getColor() {
        throw null;
    }

    @Override
    public void applyTo(Paint paint, int x, int y, int w, int h) {
        float cx = w * 0.0F;
        new RadialGradient(x + cx, h * 0.0F + y, cx, (int[]) null, (float[]) null, Shader.TileMode.CLAMP);
        throw null;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || RadialGradientBrush.class != o.getClass()) return false;

        return true;
    }

    @Override
    public int hashCode() {
        int result = Arrays.hashCode((int[]) null);
        result = 31 * result + Arrays.hashCode((float[]) null);
        return result;
    }
}
