/*
 * Forwards a float run to RenderContext.drawPolyline, with the brush cast to PenBrush.
 */
package app.render.brush;

public final class PolylineOp implements DrawOp {
	public void apply(RenderContext ctx, Brush with, float[] coords, int offset, int length) {
		ctx.drawPolyline(coords, offset, length, (PenBrush)with);
	}
}
