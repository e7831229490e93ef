/*
 * Shared stateless page-change listener that ignores every page and page-count update it receives.
 */
package presentation.documents_page;

import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;

public final class NoopPageSizeListener implements OnPageChangeListener {
   public static final NoopPageSizeListener INSTANCE = new NoopPageSizeListener();

   @Override
   public final void onPageChanged(int page, int pageCount) {
   }
}
