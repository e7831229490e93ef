/*
 * Holds DEFAULT_INDEX, which a static initializer sets to 0.
 */
package app.chart.renderable.series;

public final class RenderConstants {

    public static final int DEFAULT_INDEX;

    static {
        DEFAULT_INDEX = 0;
    }
}
