package app.render.brush;

/**
 * Интерфейс для подключения отрисовика в ренерр
 */
public interface RenderPlugin extends RenderSetup { }
