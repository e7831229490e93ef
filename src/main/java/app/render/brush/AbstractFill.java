/*
 * Fill style base that yields a color and sets up a Paint for an area.
 */
package app.render.brush;

import android.graphics.Paint;

public abstract class AbstractFill extends StyleBase
{
	protected AbstractFill(){}

	public abstract int getColor();
	public abstract void applyTo(Paint paint, int l, int t, int w, int h);
}
