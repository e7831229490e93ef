/*
 * View host that can add, remove and clear child views, optionally with layout parameters.
 */
package app.core.lifecycle;

import android.view.View;
import android.view.ViewGroup;

public interface LayoutHost extends Clearable, ViewHost {
    void addViewWithLayout(View view, ViewGroup.LayoutParams params);

    void addView(View view);

    void removeView(View view);
}
