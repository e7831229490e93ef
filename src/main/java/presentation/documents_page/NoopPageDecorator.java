/*
 * Shared stateless draw listener whose callback draws nothing, so registering it adds no extra
 * drawing to any page layer.
 */
package presentation.documents_page;

import android.graphics.Canvas;

import com.github.barteksc.pdfviewer.listener.OnDrawListener;

public final class NoopPageDecorator implements OnDrawListener {
   public static final NoopPageDecorator INSTANCE = new NoopPageDecorator();

   @Override
   public final void onLayerDrawn(Canvas canvas, float pageWidth, float pageHeight, int displayedPage) {
   }
}
