package app.render.brush;

import app.core.lifecycle.Disposable;

/**
 * Вспомогательный класс кисти для указания цвета
 */
public interface Brush extends Disposable {
	/**
	 * Raw color of the brush; texture brushes throw instead.
	 */
	int getColorIndex();
}
