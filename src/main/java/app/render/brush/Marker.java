package app.render.brush;

/**
 * Временные данные в качестве оптимизации
 */
public interface Marker { }
