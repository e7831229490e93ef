package app.render.brush;

public abstract class StyleBase 
{
	/**
	 * Reports whether the style would draw anything.
	 */
	public abstract boolean isVisible();

	/**
	 * Releases what the style holds; plain styles hold nothing.
	 */
	public void dispose() {}
}
