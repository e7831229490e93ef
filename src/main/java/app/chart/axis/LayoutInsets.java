package app.chart.axis;

/**
 * Where a label sits in its cell (an android.view.Gravity value) and the space kept around it.
 */
public final class LayoutInsets {
    public final int gravity;
    public final int left;
    public final int top;
    public final int right;
    public final int bottom;

    public LayoutInsets(int gravity, int left, int top, int right, int bottom) {
        this.gravity = gravity;
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }
}
