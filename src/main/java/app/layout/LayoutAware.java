package app.layout;

import android.graphics.Rect;

/**
 * A component placed by the chart layout: it takes the bounds the layout gives it.
 */
public interface LayoutAware {
    void setLayoutBounds(int left, int top, int right, int bottom);

    int getLayoutWidth();

    int getLayoutHeight();

    Rect getLayoutRect();
}
