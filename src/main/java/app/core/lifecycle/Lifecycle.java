package app.core.lifecycle;

import android.view.View;

/**
 * Something that is started and stopped with its host: a view of its own that takes touches.
 */
public interface Lifecycle {
    View getView();

    boolean hitTest(float x, float y);
}
