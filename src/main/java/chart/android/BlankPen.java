/*
 * Pen for ColorFill styles whose drawShape adds no canvas or paint preparation before the pen's
 * primitives are drawn.
 */
package chart.android;

import android.graphics.Canvas;

import app.render.brush.ColorFill;
import app.render.brush.PenBrush;

public class BlankPen extends AndroidPenStyle<ColorFill> implements PenBrush {

	public BlankPen(ColorFill style, float alpha) {
		super(style, alpha);
	}

	@Override
	public void drawShape(Canvas canvas)
    {
    }

}
