package app.render.brush;

/**
 * Интерфейс для связывания ренерра (библиотечного) и отрисовщика (в приложение)  
 */
public interface RenderSetup 
{
	/**
	 * Receives the context and factory that drawing goes through.
	 */
	void setup(RenderContext renderContext, RenderFactory renderFactory); 
}
