/*
 * Forwards a float run to RenderContext.drawQuads, with the brush cast to PenBrush.
 */
package app.render.brush;

public final class QuadDispatch implements DrawOp {
	public void apply(RenderContext ctx, Brush with, float[] coords, int offset, int length) {
		ctx.drawQuads(coords, offset, length, (PenBrush)with);
	}
}
