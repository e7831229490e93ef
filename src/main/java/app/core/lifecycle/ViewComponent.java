/*
 * Part backed by an Android View that answers point containment, point hit tests and rectangle
 * intersection, skipping one given component.
 */
package app.core.lifecycle;

import android.graphics.PointF;
import android.graphics.RectF;
import android.view.View;

public interface ViewComponent {
    View getView();

    boolean containsPoint(float x, float y);

    boolean hitTest(PointF point, ViewComponent exceptMe);

    boolean intersects(RectF rect, ViewComponent exceptMe);
}
