/*
 * Wraps an Android Bitmap that serves both as a drawable image and as a render target. bounds
 * spans the whole wrapped bitmap and is the source rectangle CanvasRenderer draws from.
 */
package chart.android;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.RectF;

import app.core.lifecycle.DisposableBase;
import app.render.brush.BitmapBrush;
import app.render.brush.BitmapSource;

public final class BitmapImage extends DisposableBase implements BitmapSource, BitmapBrush {
	
	public final Bitmap bitmap;
	public final Rect bounds;
	
	public BitmapImage(int width, int height) {
		bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bounds = new Rect(0,0,width, height);
	}
	
	/**
	 * srcRect is given in fractions of the source size, truncated to ints. For example, a 200x100
	 * source with (0.5,0,1,1) yields the 100x100 region starting at x=100.
	 */
	public BitmapImage(Bitmap src, RectF srcRect) {
		int w = src.getWidth();
		int h = src.getHeight();
		int l = (int)(srcRect.left * w);
		int t = (int)(srcRect.top * h);
		int sw = (int)(srcRect.width() * w);
		int sh = (int)(srcRect.height() * h);
		bitmap = Bitmap.createBitmap(src, l, t, sw, sh);
		bounds = new Rect(0,0,bitmap.getWidth(), bitmap.getHeight());
	}

	@Override
	public final int getWidth() {
		return bitmap.getWidth();
	}

	@Override
	public final int getHeight() {
		return bitmap.getHeight();
	}
	
	@Override
	public void dispose() {
		// After recycle, the bitmap can no longer be drawn or drawn into.
		bitmap.recycle();
	}
}
