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
		// At density 1.5 an input of 3 gives 4.5, which
		// rounds to 5 px.
		return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, f, metrics));
	}
}
