package com.ixvevio.charting.visuals.renderableSeries;

/**
 * Drawing flags shared by the series renderers.
 */
public final class DrawingHelper {
    /** The column drawing flag: 0 draws columns as filled rectangles. */
    public static int a = 0;

    private DrawingHelper() {
    }
}
