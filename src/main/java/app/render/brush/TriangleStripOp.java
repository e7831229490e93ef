/*
 * Forwards a float run to RenderContext.drawTriangleStrip, with the brush cast to PrimitiveBrush.
 */
package app.render.brush;

public final class TriangleStripOp implements DrawOp {
	public void apply(RenderContext ctx, Brush with, float[] coords, int offset, int length) {
		ctx.drawTriangleStrip(coords, offset, length, (PrimitiveBrush)with);
	}
}
