/*
 * Plain mutable holder for layout switches and minimum sizes, with no logic.
 */
package app.chart.axis;

public class LayoutFlags {
    public boolean useMargins;
    public boolean useInsets;
    public boolean reversed;

    public int minHeight, minWidth;
}
