/*
 * Page-change listener for the PDF viewer that ignores every page change; the shared INSTANCE is
 * what the viewer's configurator receives.
 */
package com.renbevik.deltadrivetool.presentation.report_page;

import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;

public final class PageScrollListener implements OnPageChangeListener {
    public static final PageScrollListener INSTANCE = new PageScrollListener();
    public PageScrollListener() {
    }
    @Override
    public final void onPageChanged(int page, int pagesCount) {
    }



}
