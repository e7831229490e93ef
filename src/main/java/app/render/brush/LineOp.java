/*
 * Forwards a float run to RenderContext.drawLines; the brush must be a PenBrush.
 */
package app.render.brush;

public final class LineOp implements DrawOp {
	public void apply(RenderContext ctx, Brush with, float[] coords, int offset, int length) {
		ctx.drawLines(coords, offset, length, (PenBrush)with);
	}
}
