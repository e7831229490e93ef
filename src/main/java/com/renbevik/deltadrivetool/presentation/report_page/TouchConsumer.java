/*
 * Tap listener for the PDF viewer that reports every tap as handled by returning true, used
 * through one shared INSTANCE.
 */
package com.renbevik.deltadrivetool.presentation.report_page;

import android.view.MotionEvent;

import com.github.barteksc.pdfviewer.listener.OnTapListener;

public final class TouchConsumer implements OnTapListener {

    public static final TouchConsumer INSTANCE = new TouchConsumer();
    public TouchConsumer() {
    }

    @Override
    public final boolean onTap(MotionEvent motionEvent) {
        return true;
    }
}
