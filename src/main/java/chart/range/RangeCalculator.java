/*
 * Computes an axis's data range from the renderable series on a chart surface, taking the axis and
 * surface from a service locator. For vertical axes, updateRange gathers the data ranges of series
 * whose Y axis id matches, through a cache that recomputes only when dirty or forced. For
 * horizontal axes, calculateRangeForAxes gathers each matching series' data view, under the mapper
 * of its Y axis, into result. Both paths widen a zero-span range and apply the axis's last range
 * through copyRange. They fall back to the visible or default range when nothing defined was
 * found, and they dereference the axis, so setServiceLocator must run first.
 */
package chart.range;

import java.util.ArrayList;
import java.util.Map;
import java.util.Objects;

import app.chart.ChartSurface;
import app.chart.axis.Axis;
import app.chart.axis.RenderableSeries;
import chart.axis.mapping.AxisMapper;
import chart.axis.math.NumericOps;
import app.chart.renderable.series.IRenderableSeries;
import app.core.lifecycle.ServiceBinder;
import app.core.services.ServiceLocator;
import app.fifo.Range;
import app.util.Preconditions;

public abstract class RangeCalculator<T extends Comparable<T>> implements ServiceBinder {
  /**
   * Output of calculateRangeForAxes; the same instance is reset to NaN and returned on every call.
   */
  public final Range<T> result;
  /**
   * Cache for the vertical path, recomputed by getCachedRange only when dirty or forced.
   */
  public final Range<T> cachedRange;
  /**
   * Converts the double bounds read from series ranges into T.
   */
  public final NumericOps<T> converter;
  public final Class axisClass = Axis.class;
  public boolean attached;
  public ChartSurface surface;
  public RenderableSeries series;
  public volatile boolean isRenderable;
  /**
   * Volatile, so a write from any thread is visible to getCachedRange; binding sets it, so the
   * first cached read recomputes.
   */
  public volatile boolean dirty;

  /**
   * Matches on the series' X axis id and requires both isDirtyX and isReadyToRender;
   * Objects.equals also lets two null ids match.
   */
  public static boolean isRenderable(IRenderableSeries renderableSeries, String axisId) {
    return Objects.equals(renderableSeries.getXAxisId(), axisId) && renderableSeries.isDirtyX() && renderableSeries.isReadyToRender();
  }


  @Override
  public void setServiceLocator(ServiceLocator serviceLocator) {
    this.series = (RenderableSeries)serviceLocator.getService(this.axisClass);
    this.attached = true;
    // Marking dirty here makes the first getCachedRange call compute the range instead of
    // returning the untouched cache.
    this.dirty = true;
    this.isRenderable = true;
    this.series = (RenderableSeries)serviceLocator.getService(Axis.class);
    // Without a surface, every range method finds no series and ends in fillFromDefault.
    this.surface = (ChartSurface)serviceLocator.getService(ChartSurface.class);
  }

  /**
   * Uses the axis's visible range when it exists and is defined, otherwise the default range, and
   * passes the chosen min and max to pan, the same call used here to reset ranges to NaN.
   */
  public void fillFromDefault(Range range) {
    Range source = this.series.getVisibleRangeValue();
    if (source != null) {
      if (!source.isDefined()) {
        source = this.series.getDefaultRange();
      }
    } else {
      source = this.series.getDefaultRange();
    }

    range.pan(source.getMinAsDouble(), source.getMaxAsDouble());
  }

  public final Range getCachedRange(boolean force) {
    // The finally clears dirty even when calculateRange throws, so a failed computation is not
    // retried until the next forced call or dirty mark.
    if (this.dirty || force) {
      try {
        this.calculateRange(this.cachedRange);
      } finally {
        this.dirty = false;
      }
    }

    return this.cachedRange;
  }

  /**
   * Hands the source's bounds to target.expand; the casts need a range holding Double bounds, as
   * the Range<Double> from getLastRange provides.
   */
  public void copyRange(Range target, Range source) {
      Double min = (Double) source.getMin();
      Double max = (Double) source.getMax();
      target.expand(min, max);
  }

  public void calculateRange(Range<T> range) {
    // Clears the argument, while every write below goes to cachedRange; the two are the same
    // object here, since getCachedRange is the only caller in this file.
    range.pan(Double.NaN, Double.NaN);
    if (this.surface != null && !Preconditions.isNullOrEmpty(this.surface.getRenderableSeries())) {
      ArrayList renderableSeries = this.surface.getRenderableSeries();
      // Vertical axes filter series by Y axis id and use getDataRange, while horizontal ones use
      // isRenderable's X id match and refreshXData.
      boolean axisIdMatching = !((Axis)this.series).isHorizontal();
      if (axisIdMatching) {
        String axisId = ((Axis)this.series).getAxisId();
        int size = renderableSeries.size();

        for (int i = 0; i < size; ++i) {
          IRenderableSeries current = (IRenderableSeries)renderableSeries.get(i);
          // Matched by the Y axis id here, unlike isRenderable()
          if (Objects.equals(current.getYAxisId(), axisId) && current.isDirtyX() && current.isReadyToRender()) {
            Range dataRange = current.getDataRange();
            if (dataRange != null) {
              if (dataRange.isDefined()) {
                T min = this.converter.fromDouble(dataRange.getMinAsDouble());
                T max = this.converter.fromDouble(dataRange.getMaxAsDouble());
                Range<T> cached = this.cachedRange;
                // Once the cache holds a defined range, further series go through initBounds
                // instead of setBounds.
                if (cached.isDefined()) {
                  cached.initBounds(min, max);
                } else {
                  cached.setBounds(min, max);
                }
              }
            }
          }
        }
      } else {
        String axisId = ((Axis)this.series).getAxisId();
        int size = renderableSeries.size();
        for (int i = 0; i < size; ++i) {
          IRenderableSeries current = (IRenderableSeries)renderableSeries.get(i);
          if (isRenderable(current, axisId)) {
            // refreshXData is called only for series that pass isRenderable, and the range it
            // returns is the one merged in.
            Range seriesRange = current.getDataSeries().refreshXData();
            if (seriesRange != null) {
              if (seriesRange.isDefined()) {
                T min = this.converter.fromDouble(seriesRange.getMinAsDouble());
                T max = this.converter.fromDouble(seriesRange.getMaxAsDouble());
                Range<T> cached = this.cachedRange;
                if (cached.isDefined()) {
                  cached.initBounds(min, max);
                } else {
                  cached.setBounds(min, max);
                }
              }
            }
          }
        }
      }
    }
  }

  public void updateRange(Range<T> range, boolean force) {
    // Vertical axes use the cached path; horizontal ones go to calculateRangeForAxes with no
    // mapper map, so every series' mapper comes from its axis lookup.
    if (!((Axis)this.series).isHorizontal()) {
      range.pan(Double.NaN, Double.NaN);
      if (this.attached) {
        Range cached = this.getCachedRange(force);
        range.copyFrom(cached);
        // Expands only zero-span ranges, so a NaN result stays NaN for the checks that follow.
        if (range.isZeroSpan()) {
          range.expand(0.01D, 0.01D);
        }

        // A non-null last range of the axis is applied through copyRange, which expands the range
        // by its bounds.
        Range<Double> override = this.series.getLastRange();
        if (override != null) {
          this.copyRange(range, override);
        }
      }

      // Also reached when the calculator is detached or no series matched, which leaves the bounds
      // at NaN.
      if (!range.isDefined()) {
        this.fillFromDefault(range);
      }
    } else {
      this.calculateRangeForAxes((Map)null);
    }

  }

  public Range<T> calculateRangeForAxes(Map<String, AxisMapper> axisMappers) {
    // Reset on each call, so bounds from earlier calls never carry over.
    this.result.pan(Double.NaN, Double.NaN);

    ChartSurface chartSurface = this.surface;
    if (chartSurface != null && !Preconditions.isNullOrEmpty(chartSurface.getRenderableSeries())) {
      ArrayList renderableSeries = this.surface.getRenderableSeries();
      String axisId = ((Axis)this.series).getAxisId();
      int size = renderableSeries.size();

      for (int i = 0; i < size; ++i) {
        IRenderableSeries current = (IRenderableSeries)renderableSeries.get(i);
        if (isRenderable(current, axisId)) {
          String yAxisId = current.getYAxisId();
          AxisMapper mapper;
          // Uses containsKey rather than a null check, so a key mapped to null gives a null mapper
          // and the series is skipped below.
          if (axisMappers != null && axisMappers.containsKey(yAxisId)) {
            mapper = axisMappers.get(yAxisId);
          } else {
            // Without a supplied mapper, getSelectedStyle is tried first as the series' axis, then
            // the surface's Y axis collection by id.
            RenderableSeries axis = (RenderableSeries) current.getSelectedStyle();
            if (axis == null) {
              String id = current.getYAxisId();
              axis = (RenderableSeries) this.surface.getYAxes().getAxisById(id);
              if (axis == null) {
                String idText = Objects.toString(id);
                // A series that names an unknown Y axis id aborts the whole calculation rather
                // than being skipped.
                throw new UnsupportedOperationException(String.format("AxisCollection.getAxisById('%s') returned no axis with ID=%s. Please check you have added an axis with this Id to the AxisCollection", idText, idText));
              }
            }

            mapper = axis.getCoordinateCalculator();
          }

          if (mapper != null) {
            Range dataView = current.getDataView(mapper, false);
            if (dataView != null) {
              if (dataView.isDefined()) {
                T min = this.converter.fromDouble(dataView.getMinAsDouble());
                T max = this.converter.fromDouble(dataView.getMaxAsDouble());
                if (this.result.isDefined()) {
                  this.result.initBounds(min, max);
                } else {
                  this.result.setBounds(min, max);
                }
              }
            }
          }
        }
      }

      // Zero-span widening and the last-range override run only when the surface has series;
      // otherwise only the default fallback applies.
      if (this.result.isZeroSpan()) {
        this.result.expand(0.01D, 0.01D);
      }

      // Reads the last range through the Axis cast, from the same object the vertical path queries
      // as series.
      Range<Double> override = ((Axis)this.series).getLastRange();
      if (override != null) {
        this.copyRange(this.result, override);
      }
    }

    if (!this.result.isDefined()) {
      this.fillFromDefault(this.result);
    }

    return this.result;
  }

  @Override
  public void clearServiceLocator() {
    // Drops both references and attached but leaves dirty as it is; a later setServiceLocator sets
    // it true again.
    this.series = null;
    this.surface = null;
    this.attached = false;
    this.series = null;
  }

  @Override
  public final boolean hasServiceLocator() {
    return this.attached;
  }

  /**
   * Both ranges are kept and reused for every computation, and result is reset independently of
   * the cache, so they need to be distinct objects, as DoubleRangeCalculator provides.
   */
  public RangeCalculator(Range<T> result, Range<T> cachedRange, NumericOps<T> converter) {
    this.result = result;
    this.cachedRange = cachedRange;
    this.converter = converter;
  }
}
