package app.render.brush;

import app.core.lifecycle.Disposable;

/**
 * Объект с шириной и высотой
 */
public interface Dimensioned extends Disposable
{
	/**
	 * Size in pixels; BitmapImage reports the size of its bitmap.
	 */
	int getWidth();
	int getHeight();
}
