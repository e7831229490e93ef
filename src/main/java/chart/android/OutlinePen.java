/*
 * Pen for OutlineStroke styles; drawShape runs the base drawPrimitives with a null third argument,
 * then switches the pen's paint to stroke style.
 */
package chart.android;

import android.graphics.Canvas;
import android.graphics.Paint;

import app.render.brush.OutlineStroke;

public final class OutlinePen extends AndroidPenStyle<OutlineStroke> {

	public OutlinePen(OutlineStroke style, float alpha) {
		super(style,alpha);
	}
	
	@Override
	public void drawShape(Canvas canvas) {
		// Отрисовка границы
		drawPrimitives(paint, canvas, null);
		paint.setStyle(Paint.Style.STROKE);
	}
}
