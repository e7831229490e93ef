/*
 * Draws RenderContext primitives onto an Android Canvas that the caller places in the public
 * canvas field; width and height are used only to cull quads. Pens and brushes arrive as interface
 * types and are cast to the Android style classes, which do the painting, and bitmaps must be
 * BitmapImage instances. One tempRect, one Paint and one strip state are reused across calls, so a
 * renderer serves one drawing thread at a time. After reset, every draw call needs a new canvas
 * first.
 */
package chart.android;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;

import com.ixvevio.core.model.FloatValues;

import app.core.functional.Consumer;
import app.render.brush.BaseContext;
import app.render.brush.BitmapSource;
import app.render.brush.Dimensioned;
import app.render.brush.Marker;
import app.render.brush.PenBrush;
import app.render.brush.PrimitiveBrush;
import app.render.brush.RenderContext;
import app.util.Preconditions;

/** Контекст рисования на android.graphics.Canvas */
public final class CanvasRenderer extends BaseContext implements RenderContext 
{
	public int width, height;
	public Canvas canvas;
	public final RectF tempRect=new RectF();
	public final Paint paint;
	/**
	 * Scratch state for drawTriangleStrip, typed as Marker and cast back to StripState there.
	 */
	public final Marker stripState;

	private final class StripState implements Marker {
		public float currX, currY;                // Координаты тек. точки
		public float prevX, prevY;                // предыдущая точка
		private AndroidBrushStyle<?> brushStyle;  // Кисть заливки
		/**
		 * Collects all triangles of one strip; it is reset after each draw so the next strip
		 * starts empty.
		 */
		private Path path;
		public StripState() {
			path=new Path();
		}
	}

	public CanvasRenderer() 
	{
		paint=new Paint();
		new FloatValues();
		stripState=new StripState();
	}
 
	/** Отрисовка четырехугольника */
	public void drawQuad(float x1, float y1, float x2, float y2, PenBrush style)
	{
		// Culls quads lying wholly left of, above, below or right of the canvas. For example,
		// x1=-5 and x2=-1 returns at once, while a quad touching an edge is still drawn.
		if (x1 < 0 && x2 < 0) return;
		if (y1 < 0 && y2 < 0) return;
		if (y1 >height && y2 > height) return;
		if (x1 > width && x2 > width) return;
		float t1,t2;
		// Swaps corners so that x1<=x2 and y1<=y2 before drawing.
		if (x1 > x2) { t1=x1; x1 = x2; x2=t1; }
		if (y1 > y2) { t2 = y1; y1 = y2; y2=t2; }
		
		AndroidPenStyle<?> pen=(AndroidPenStyle<?>)style;
		// drawShape runs before the primitiveDrawer draws the rectangle.
		pen.drawShape(canvas);
		pen.primitiveDrawer.drawRect(canvas, x1, y1, x2, y2);
	}

	@Override
	public void drawTriangleStrip(float[] coords, int start, int numInCount, PrimitiveBrush brush) 
	{
		// Заведение первых двух точек
		float x = coords[start];
		float y = coords[start+1];
		StripState svars = (StripState)stripState;
		svars.brushStyle = (AndroidBrushStyle<?>)brush;
		svars.prevX = svars.currX = x;
		svars.prevY = svars.currY = y;
		// numInCount counts floats, so n is the number of points. The first pass closes a flat
		// triangle, and each later pass adds the triangle of the last two points and the new one.
		// For example, 6 floats give the triangle p0,p1,p2.
		for(int i = 1, n=numInCount/2; i < n; ++i) 
		{
			x = coords[start+2*i];
			y = coords[start+2*i+1];
			svars.path.moveTo(svars.prevX, svars.prevY);
			svars.path.lineTo(svars.currX, svars.currY);
			svars.path.lineTo(x, y);
			svars.path.lineTo(svars.prevX, svars.prevY);
			svars.prevX = svars.currX; svars.prevY = svars.currY;
			svars.currX = x; svars.currY = y;
		}
		// All triangles are filled by a single drawPath with the strip's brush.
		svars.brushStyle.drawPath(canvas, svars.path);
		svars.path.reset();
	}

	@Override
	public void drawPolyline(float[] points,int offset, int count, PenBrush style) {
		AndroidPenStyle<?> pen = (AndroidPenStyle<?>)style;
		pen.drawShape(canvas);
		// A polyline goes to the primitiveDrawer's drawLines, and a segment list goes to its
		// drawPoints.
		pen.primitiveDrawer.drawLines(canvas, points, offset, count);
	}

	@Override
	public void drawLines(float[] points, int offset, int count, PenBrush style) {
		AndroidPenStyle<?> pen = (AndroidPenStyle<?>)style;
		pen.drawShape(canvas);
		pen.primitiveDrawer.drawPoints(canvas, points, offset, count);
	}
	
	@Override
	/** Высота канвы */
	public int getCanvasHeight() {
		return height;
	}

	/** Рисуем прямоугольник по координатам */
	public void drawRect(float l, float t, float r, float b, PrimitiveBrush style) 
	{
		tempRect.set(l, t, r, b);
		// sort orders the edges; for example, (10,20,5,8) becomes (5,8,10,20).
		tempRect.sort();
		((AndroidBrushStyle<?>) style).drawRect(canvas,tempRect);
	}

	/** Загрузка примитива с битмапом */ 
	public void drawBitmapRect(Dimensioned bitmap, float l, float t, float r, float b, float alpha) {
		// A reversed edge pair mirrors the image. For l=100 and r=20, the canvas is flipped about
		// x=60 and the rect 20..100 is drawn, so the image appears flipped in place; save and
		// restore confine the flip.
		boolean xInverted = l > r, yInverted = t > b;
		BitmapImage img=(BitmapImage)bitmap;
		// The alpha stays on the shared paint for later bitmap calls.
		paint.setAlpha(Preconditions.alphaToInt(alpha));
		if(xInverted || yInverted)
		{
			canvas.save();
			float t1;
			if(xInverted) {
				canvas.scale(-1, 1, (l + r) / 2, 0);
				t1 = l; l = r; r = t1;
			}
			if(yInverted) {
				canvas.scale(1, -1, 0, (t + b) / 2);
				t1 = t; t = b; b = t1;
			}
			tempRect.set(l, t, r, b);
			canvas.drawBitmap(img.bitmap, img.bounds, tempRect, paint);
			canvas.restore();
		} 
		else 
		{
			tempRect.set(l,t,r,b);
			canvas.drawBitmap(img.bitmap, img.bounds, tempRect, paint);
		}
	}

	@Override
	public void rotate(float f) 
	{
		canvas.rotate(f);
	}


	@Override
	public void drawRects(float[] values, int offset, int count, PrimitiveBrush brush) {
		// Draws count/4 rectangles and ignores leftover floats; for example, 10 floats draw 2.
		for(int i = 0, n = count / 4; i < n; ++i)
		{
			int off=offset+(4*i);
			drawRect(values[off], values[off+1], values[off+2], values[off+3], brush);
		}
	}

	@Override
	public void translate(float x, float y) 
	{
		canvas.translate(x, y);
	}
	
	@Override
	public void renderToBitmap(BitmapSource bitmap, Consumer<Canvas> action) {
		// Each call wraps the bitmap in a new Canvas and clears it to transparent before the
		// action draws; the renderer's own canvas is left untouched.
		BitmapImage img=(BitmapImage)bitmap;
		Canvas cv=new Canvas(img.bitmap);
		img.bitmap.eraseColor(Color.TRANSPARENT);
		action.accept(cv);
	}


	@Override
	public void dispose() 
	{
	}

	@Override
	public void drawBitmapAlpha(Dimensioned source, float l, float t, float alpha) 
	{
		BitmapImage img=(BitmapImage)source;
		Bitmap bitmap=img.bitmap;
		Rect     srcRc=img.bounds;
		paint.setAlpha(Preconditions.alphaToInt(alpha));
		// Draws the bitmap at its natural size; for example, a 50x30 image at (10,5) fills
		// (10,5,60,35).
		tempRect.set(l, t, l+source.getWidth(), t+source.getHeight());
		canvas.drawBitmap(bitmap,srcRc,tempRect,paint);
	}

	// Приведение к нулю
	public void reset() {
		canvas = null;
		width = height = 0;
	}



	@Override
	public void scale(float sx, float sy) {
		canvas.scale(sx,sy);
	}


	@Override
	public void drawQuads(float[] points, int offset, int count, PenBrush pen) {
		int off;
		// Draws count/4 quads, four floats each, and ignores any remainder.
		for(int i = 0, n = count / 4; i < n; ++i) {
			off=offset+4*i;
			drawQuad(points[off], points[off+1], points[off+2], points[off+3], pen);
		}
	}

	@Override
	public void save() {
		canvas.save();
	}

	@Override
	public int getCanvasWidth() {
		return width;
	}

	@Override
	public void clipRect(float l, float t, float r, float b) {
		canvas.clipRect(l, t, r, b);
	}

	@Override
	public void restore() {
		canvas.restore();
	}

}
