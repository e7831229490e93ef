package app.display;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;

/**
 * Converts dp lengths to whole pixels using this context's display metrics.
 */
public final class DensityConverter implements DimensionConverter {
	public final DisplayMetrics metrics;

	public DensityConverter(Context context) {
		metrics = context.getResources().getDisplayMetrics();
	}

	@Override
	public int toPixels(float f) {
		// Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so at density 1.5 an input of 3 gives 4.5, which
		// rounds to 5 px.
		return Math.round(TypedValue.applyDimension(1, f, metrics));
	}
}
