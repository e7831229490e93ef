/*
 * Callback to which ChartStyleCache.applyCachedStyle hands the cached or newly built ChartStyle.
 */
package chart.style;

public interface StyleConsumer {
  void applyStyle(ChartStyle style);
}
