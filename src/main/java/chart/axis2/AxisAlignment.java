/*
 * Eight alignment modes; exceedsTickLimit treats None specially.
 */
package chart.axis2;

public enum AxisAlignment {
    None,
    MinMax,
    Mid,
    Max,
    Min,
    Auto,
    Cluster2D,
    MinMaxWithUnevenSpacing,
}
