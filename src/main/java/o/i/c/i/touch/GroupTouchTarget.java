/*
 * Describes a touch target that has a hit area, maps points into it with translate, and shares a
 * group id with other targets.
 */
package o.i.c.i.touch;

import android.graphics.PointF;

import app.core.lifecycle.ViewComponent;

public interface GroupTouchTarget extends TouchTarget {
    ViewComponent getHitArea();

    boolean translate(PointF target, ViewComponent hitArea);

    String getGroupId();
}
