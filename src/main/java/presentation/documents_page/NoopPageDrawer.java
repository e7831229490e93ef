/*
 * Shared stateless draw listener with an empty callback; a viewer given it draws nothing extra on
 * any page.
 */
package presentation.documents_page;

import android.graphics.Canvas;

import com.github.barteksc.pdfviewer.listener.OnDrawListener;

public final class NoopPageDrawer implements OnDrawListener {
   public static final NoopPageDrawer INSTANCE = new NoopPageDrawer();

   @Override
   public final void onLayerDrawn(Canvas canvas, float pageWidth, float pageHeight, int displayedPage) {
   }
}
