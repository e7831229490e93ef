package app.render.brush;

/**
 * Selects the space a fill is laid out in; it is also part of the fill cache key.
 */
public enum CoordinateMode 
{
	PerScreen,	// Система координат Render устройства
	PerPrimitive,	// Для рисования точки, линии они отсчитываются от примитива
}
