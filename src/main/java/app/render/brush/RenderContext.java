package app.render.brush;

import android.graphics.Canvas;

import app.core.functional.Consumer;
import app.core.lifecycle.Disposable;

/**
 * Transforms from translate, scale and rotate apply to every later draw until restore undoes them.
 */
public interface RenderContext extends Disposable
{
	// Высота канвы
	int getCanvasHeight();

	// Ширина канвы
	int getCanvasWidth();

	/** Отрисовка четырехугольника */
	void drawQuad(float x1, float y1, float x2, float y2, PenBrush pen);

	/** Отрисовка четырехугольников */
	void drawQuads(float[] coords, int offset, int length, PenBrush pen);
	
	/** Отрисовка предварительно связанных точек triangle strip */
	void drawTriangleStrip(float[] coords, int offset, int length, PrimitiveBrush brush);

	/** Отрисовка ломанной */
	void drawPolyline(float[] coords, int offset, int length, PenBrush pen);

	/** Отрисовка отрезков */
	void drawLines(float[] coords, int offset, int length, PenBrush pen);
	
	/** Рисуем прямоугольник по координатам */
	void drawRect(float l, float t, float r, float b, PrimitiveBrush style);
	
	/** Отрисовка прямоугольных регионов (l, t, r, b) */
	void drawRects(float[] coords, int offset, int length, PrimitiveBrush style);


	/** Загрузка примитива с битмапом */
	void drawBitmapRect(Dimensioned bitmap, float l, float t, float r, float b, float alpha);
	
	/** Отрисовка в битмап через android Canvas */
	void renderToBitmap(BitmapSource surface, Consumer<Canvas> renderAction);
	
	/** Загрузка примитива с уже готовым битмапом прозрачностью */
	void drawBitmapAlpha(Dimensioned bitmap, float l, float t, float alpha);

	/**
	 * Angle in degrees, as with Canvas.rotate, about the current origin.
	 */
	void rotate(float f);

	void translate(float f, float g);
	
	/**
	 * Each save needs a matching restore; an extra restore throws on an Android Canvas.
	 */
	void save();
	void restore();
	// Установка clip
	void clipRect(float l, float t, float r, float b);
	// Масштабирование в контекте рисования
	void scale(float sx, float sy);
	
	void drawBitmapAt(Dimensioned image, float l, float t);
	void drawBitmapScaled(Dimensioned image, float l, float t, float r, float b);
}
