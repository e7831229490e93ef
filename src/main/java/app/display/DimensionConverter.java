/*
 * Converts a float dimension into a whole number of pixels.
 */
package app.display;

public interface DimensionConverter {
	int toPixels(float f);
}
