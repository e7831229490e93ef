package chart;

import com.renbevik.deltadrivetool.R;

/**
 * The styleable arrays the chart reads its theme through (res/values/attrs_chart.xml).
 */
public final class StyleableAttrs {
  public static final int[] CHART_THEME = R.styleable.IxveVioChartTheme;

  private StyleableAttrs() {
  }
}
