/*
 * Fill brush for RadialGradientBrush styles whose color index is the gradient style's color.
 */
package chart.android;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;

import app.render.brush.CoordinateMode;
import app.render.brush.RadialGradientBrush;

public class ShaderBrush extends AndroidBrushStyle<RadialGradientBrush> {

	public ShaderBrush(RadialGradientBrush brush, float alpha, CoordinateMode coordMode) {
		super(brush, alpha, coordMode);
	}

	@Override
	public int getColorIndex() {
		return brush.getColor();
	}
	
	/**
	 * Reapplies the gradient over the whole canvas, from (0,0) to its width and height, on every
	 * path draw.
	 */
	@Override
	public void drawPath(Canvas canvas, Path path) {
		int w = canvas.getWidth();
		int h = canvas.getHeight();
		brush.applyTo(paint, 0,0,w,h);
		canvas.drawPath(path, paint);
	}

	/**
	 * Clips to the rectangle and draws with the paint as it stands; applyTo is not called here.
	 */
	@Override
	public void drawRect(Canvas canvas, RectF rc) {
		applyClipRect(canvas, rc);
		canvas.drawRect(rc, paint);
	}
}
