/*
 * Forwards a float run to RenderContext.drawRects, with the brush cast to PrimitiveBrush.
 */
package app.render.brush;

public final class RectOp implements DrawOp {
	public void apply(RenderContext ctx, Brush with, float[] coords, int offset, int length) {
		ctx.drawRects(coords, offset, length, (PrimitiveBrush)with);
	}
}
