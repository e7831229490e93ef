/*
 * Base for series painters that adds only a static check of whether an index range holds more
 * items than the tick width allows.
 */
package chart.axis.render;

import chart.axis2.AxisAlignment;
import app.fifo.IntRange;

public abstract class SeriesRendererBase<TX extends Comparable<TX>, TY extends Comparable<TY>> implements SeriesPainter<TX,TY> {
    public static boolean exceedsTickLimit(final AxisAlignment align, final IntRange range, final int tickWidth) {
        // The range holds max - min + 1 items; with min 0, max 40 and tickWidth 10, 41 > 40 gives
        // true. Alignment None always gives false.
        final int count = range.max - range.min;
        return align != AxisAlignment.None && ((count + 1) > (tickWidth * 4));
    }
}
