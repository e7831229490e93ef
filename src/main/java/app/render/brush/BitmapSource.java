package app.render.brush;

/**
 * Изображение, на котором можно рисовать через RenderContext.renderToBitmap
 */
public interface BitmapSource extends Dimensioned
{
	
}
