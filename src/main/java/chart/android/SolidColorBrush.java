/*
 * Android fill brush for the app-level SolidColorBrush of the same name, hence the fully qualified
 * type. The paint color, with alpha folded in, is set once at construction.
 */
package chart.android;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;

import app.render.brush.CoordinateMode;
import app.util.Preconditions;

public class SolidColorBrush extends AndroidBrushStyle<app.render.brush.SolidColorBrush> {

	public SolidColorBrush(app.render.brush.SolidColorBrush brush, float alpha, 
			CoordinateMode coordMode) {
		super(brush, alpha, coordMode);
		paint.setColor(Preconditions.applyAlpha(brush.color, alpha));
	}
    
	/**
	 * Returns the style's color without the construction alpha.
	 */
	@Override
    public final int getColorIndex() {
        return brush.color;
    }
        
	@Override
	public void drawPath(Canvas canvas, Path path) {
		canvas.drawPath(path, paint);
	}

	@Override
	public void drawRect(Canvas canvas, RectF rc) {
		canvas.drawRect(rc,paint);
	}
}
