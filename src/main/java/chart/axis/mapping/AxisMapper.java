package chart.axis.mapping;

import app.fifo.Range;

/**
 * Maps between values on the axis scale and pixel positions; inverseTransform undoes
 * transformValue. transformArray converts only the first length entries, so outValues must hold at
 * least length elements.
 */
public interface AxisMapper
{
	/**
	 * @return the maximum value on this axis
	 */
	double getMax ();

	/**
	 * @return the minimum value on this axis
	 */
	double getMin ();

	/**
	 * @return true, if the axis is logarithmic, false otherwise
	 */
	boolean isLogarithmic ();

	/**
	 * @return true if the axis is visible, false otherwise
	 */
	boolean isVisible ();

	/**
	 * Transform an array of axis values into an array of pixel positions
	 *
	 * @param inValues  contains the values to convert
	 * @param outValues contains the converted values
	 * @param length    the length of the values to convert
	 */
	void transformArray (double[] inValues, float[] outValues, int length);

	/**
	 * @return the index of this mapper
	 */
	int getIndex ();

	/**
	 * Transform a value on the axis scale into a position in pixels
	 *
	 * @param value the value on the axis scale
	 * @return the position in pixels
	 */
	float transformValue (double value);

	/**
	 * @return the count stored with this mapper
	 */
	int getCount ();

	/**
	 * The inverse of transform: converts a position in pixels into a value on the axis scale
	 *
	 * @param transformedValue the transformed value
	 * @return the value on the axis coordinate system
	 */
	double inverseTransform (float transformedValue);

	/**
	 * Offsets a Range by a given pixel amount
	 *
	 * @param range the Range to update with the offset values
	 * @param delta the number of pixels to offset by
	 * @see #inverseTransform(float)
	 */
	void offset (Range range, float delta);

	/**
	 * @return true, if the axis is reversed, false otherwise
	 */
	boolean isReversed ();

	/** Scales the range about its middle by factor (1 leaves it as it is). */
	void scaleRange (Range range, float factor);


}
