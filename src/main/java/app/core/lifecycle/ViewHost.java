package app.core.lifecycle;

import android.view.View;

/**
 * A component drawn into a view.
 */
public interface ViewHost {
    View getView();

    void addHostedView(View view);

    void removeHostedView(View view);

    boolean containsPoint(float x, float y);
}
