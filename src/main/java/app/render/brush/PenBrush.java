package app.render.brush;

/**
 * Класс пера для отрисовки линий
 */
public interface PenBrush extends Brush { public abstract float getStrokeWidth(); }
