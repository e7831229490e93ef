package com.renbevik.deltadrivetool.presentation.report_page;

import o.d.a.a.h.d;

/**
 * Holds no state, so one instance is shared; every callback is ignored.
 */
public final class PageScrollListener implements d {
    public static final PageScrollListener INSTANCE = new PageScrollListener();
    public PageScrollListener() {
    }
    @Override
    public final void a(int page, int pagesCount) {
    }



}
