package app.chart.axis;

/**
 * An axis whose values are turned into tick labels.
 */
public interface ValueAxis extends RenderableSeries {
}
