/*
 * Base for fluent axis builders that wrap an axis core along with the display metrics. Each
 * subclass binds TBuilder to itself, so setName and self return the concrete builder and calls can
 * be chained.
 */
package chart.builder;

import android.util.DisplayMetrics;

import java.util.Objects;

import app.chart.axis.AxisCore;

public abstract class AxisBuilder<TAxisCore extends AxisCore<?>, TBuilder extends AxisBuilder<TAxisCore, TBuilder>> {

    public final DisplayMetrics displayMetrics;
    public final TAxisCore core;

    public AxisBuilder(final TAxisCore core, DisplayMetrics displayMetrics) {
        this.core = core;
        this.displayMetrics = displayMetrics;
    }


    public TBuilder setName(String name) {
        // The axis is only notified when the id really changes
        if (!Objects.equals(core.axisId, name)) {
            core.axisId = name;
            core.invalidate(true);
        }
        // This unchecked cast holds only while every subclass passes its own type as TBuilder.
        return (TBuilder) this;
    }

    public abstract TBuilder self();
}
