package com.renbevik.deltadrivetool.presentation.report_page;

import android.view.MotionEvent;

import o.d.a.a.h.h_2;

/**
 * Stateless, so the single INSTANCE is shared.
 */
public final class TouchConsumer implements h_2 {

    public static final TouchConsumer INSTANCE = new TouchConsumer();
    public TouchConsumer() {
    }

    @Override
    public final boolean a(MotionEvent motionEvent) {
        // Returns true for every event.
        return true;
    }
}
