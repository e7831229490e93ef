package app.render.brush;

import android.graphics.Bitmap;
import android.graphics.RectF;

import app.core.lifecycle.Disposable;

/**
 * Интерфейс для получения устройства для создания кисти
 */
public interface RenderFactory extends Disposable 
{
	/** Получение заливки по умолчанию */
	public abstract PrimitiveBrush getFill(AbstractFill fill);

	/** Создание заливки с указанием режима */
	public abstract PrimitiveBrush getFillFor(AbstractFill fill, CoordinateMode coodMode);

	/** Создание карандаша с дефолтной alpha */
	public abstract PenBrush getPen(StrokeBrush style);

	/** Создание карандаша c альфа прозрачностью */
	public abstract PenBrush getPenWithAlpha(StrokeBrush style, float opacity);

	/**
	 * Возврат закешированного Brush
	 **/ 
	public abstract Disposable getCached(BrushUtils key);

	/** Помещение закешированного объекта Brush */
	public abstract void putCached(BrushUtils key, Disposable object);

	/** Удаление закешированного объекта Brush */
	public abstract void removeCached(BrushUtils key);

	/** Создание офф скрин изображения, на котором можно рисовать примитивы */
	public BitmapBrush createBitmapImage(Bitmap bitmap);

	/** Создание регионалбного офф скрин изображения, на котором можно рисовать примитивы  */
	public abstract BitmapBrush createBitmapRegion(Bitmap bitmap, RectF srcRect); 

	/**
	 * Blank off-screen image of the given size that can be drawn into through renderToBitmap.
	 */
	public abstract BitmapSource createSurface(int width, int height);
}
