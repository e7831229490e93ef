package app.render.brush;

/**
 * Класс для отрисовки примитивов
 */

public interface PrimitiveBrush extends Brush 
{ 
}
