/*
 * Pen for PatternFill styles that prepares exactly like OutlinePen: drawPrimitives with null, then
 * stroke style on its paint.
 */
package chart.android;

import android.graphics.Canvas;
import android.graphics.Paint;

import app.render.brush.PatternFill;

public final class SecondaryOutlinePen extends AndroidPenStyle<PatternFill> {

	public SecondaryOutlinePen(PatternFill style, float alpha) {
		super(style,alpha);
	}

	@Override
	public void drawShape(Canvas canvas) {
		drawPrimitives(paint, canvas, null);
		paint.setStyle(Paint.Style.STROKE);
	}

}
