/*
 * Text style made of a typeface, size, ARGB color and italic flag, used as a value with field-wise
 * equality and hashing.
 */
package app.render.brush;

import android.graphics.Typeface;

import java.util.Objects;

/** Класс, отражающий физический параметр шрифта */
public class FontStyle extends StyleBase 
{
	public final Typeface typeface;
	public final float textSize;
	public final int color;
	public final boolean italic;

	public FontStyle(Typeface typeface, float textSize, int color,boolean italic) {
		this.typeface=typeface;
		this.textSize=textSize;
		this.color=color;
		this.italic=italic;
	}

	public FontStyle(float textSize, int color) {
		this.typeface=Typeface.DEFAULT;
		this.textSize=textSize;
		this.color=color;
		this.italic=true;
	}

	@Override
	public boolean isVisible() { return ((color>>24)&255)>0; }

	/**
	 * Float.compare treats NaN sizes as equal and 0.0 and -0.0 as different. The typeface must be
	 * non-null here, since its equals is called directly.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;
		FontStyle fontStyle = (FontStyle) o;
		return Float.compare(fontStyle.textSize, textSize) == 0 &&
				color == fontStyle.color &&
				italic == fontStyle.italic &&
				typeface.equals(fontStyle.typeface);
	}

	/**
	 * Hashes the boxed fields, which matches the Float.compare rule used in equals.
	 */
	@Override
	public int hashCode() { return Objects.hash(typeface, textSize, color, italic); }
}
