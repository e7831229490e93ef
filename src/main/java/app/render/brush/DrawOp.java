package app.render.brush;

/**
 * Интерфейс анонимной операции отрисовки
 */
public interface DrawOp 
{
	/**
	 * Casts the brush and passes coords unchanged to one RenderContext method.
	 */
	void apply(RenderContext ctx, Brush with, float[] coords, int offset, int length);
}
