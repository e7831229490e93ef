/*
 * Keeps one ChartStyle per style id in a static map and builds a DefaultChartStyle only on the
 * first request for an id.
 */
package chart.style;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class ChartStyleCache {
  public static final Map<Integer, ChartStyle> styleCache = new HashMap<>();

  public static void applyCachedStyle(StyleConsumer consumer, int styleId, Context context) {
    Object instructions;
    if (!styleCache.containsKey(styleId)) {
      // The context is used only here, so later calls for the same id ignore the context they
      // pass.
      instructions = new DefaultChartStyle(context, styleId);
      styleCache.put(styleId, (ChartStyle)instructions);
    } else {
      instructions = styleCache.get(styleId);
    }

    consumer.applyStyle((ChartStyle)instructions);
  }

  /**
   * Returns null for an id that applyCachedStyle has not built yet.
   */
  public static ChartStyle getCachedStyle(int styleId) {
    return styleCache.get(styleId);
  }
}
