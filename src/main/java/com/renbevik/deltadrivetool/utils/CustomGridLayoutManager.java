/*
 * A grid layout manager whose vertical scrolling can be switched off at runtime through a public
 * flag, which starts as enabled.
 */
package com.renbevik.deltadrivetool.utils;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

public final class CustomGridLayoutManager extends GridLayoutManager {

    public boolean scrollingEnabled;

    public CustomGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
        scrollingEnabled = true;
    }

    @Override
    public boolean canScrollVertically() {
        // Scrolls vertically only while the flag is set and the base grid's orientation allows it.
        return scrollingEnabled && super.canScrollVertically();
    }
}
