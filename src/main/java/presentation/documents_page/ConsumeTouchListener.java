/*
 * Shared stateless tap listener that returns true for every tap, reporting each one to the PDF
 * viewer as handled.
 */
package presentation.documents_page;

import android.view.MotionEvent;

import com.github.barteksc.pdfviewer.listener.OnTapListener;

public final class ConsumeTouchListener implements OnTapListener {
    public static final ConsumeTouchListener INSTANCE = new ConsumeTouchListener();

    @Override
    public final boolean onTap(MotionEvent motionEvent) {
        return true;
    }
}
