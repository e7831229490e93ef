package app.render.brush;

/**
 * Изображение для отрисовки
 */
public interface BitmapBrush extends Dimensioned { }
