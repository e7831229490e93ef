/*
 * Fill brush for TextureFill styles, which have no color of their own.
 */
package chart.android;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;

import app.render.brush.CoordinateMode;
import app.render.brush.TextureFill;

public class TextureBrush extends AndroidBrushStyle<TextureFill> {

	public TextureBrush(TextureFill brush, float alpha, CoordinateMode coordMode) {
		super(brush, alpha, coordMode);
	}
	
	/**
	 * Callers that need a color index must not pass texture brushes, because this always throws.
	 */
	@Override
    public final int getColorIndex() {
        throw new UnsupportedOperationException("TextureBrush doesn't have color code");
    }

	/**
	 * Has the texture set up on the paint for the whole canvas area before each path draw.
	 */
	@Override
	public void drawPath(Canvas canvas, Path path) {
		int w = canvas.getWidth();
		int h = canvas.getHeight();
		brush.applyTo(paint, 0,0,w,h);
		canvas.drawPath(path, paint);
		
	}

	/**
	 * Clips to the rectangle, then draws with the current paint without calling applyTo.
	 */
	@Override
	public void drawRect(Canvas canvas, RectF rc) {
		applyClipRect(canvas, rc);
		canvas.drawRect(rc, paint);
	}

}
