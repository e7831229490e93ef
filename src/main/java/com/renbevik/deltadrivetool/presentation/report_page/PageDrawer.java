/*
 * Draw callback for the PDF viewer with two shared instances that are told apart by mode:
 * DRAW_BEFORE for the per-page layer and DRAW_AFTER for the all-pages layer. Both handled modes
 * leave the canvas untouched.
 */
package com.renbevik.deltadrivetool.presentation.report_page;

import android.graphics.Canvas;

import com.github.barteksc.pdfviewer.listener.OnDrawListener;

import org.jetbrains.annotations.NotNull;

public final class PageDrawer implements OnDrawListener {

    /**
     * 0 for DRAW_BEFORE and 1 for DRAW_AFTER, fixed by the constructor.
     */
    public final int mode;

    public static final PageDrawer DRAW_BEFORE;
    public static final PageDrawer DRAW_AFTER;
    public PageDrawer(int mode){
        super();
        this.mode = mode;
    }

    @Override
    public final void onLayerDrawn(@NotNull Canvas canvas, float x, float y, int page) {
        switch(mode) {
            case 0:
                break;
            case 1:
                break;
            default:
                throw null;
        }

    }

    static {
        PageDrawer drawBefore = new PageDrawer(0);
        DRAW_BEFORE = drawBefore;
        PageDrawer drawAfter = new PageDrawer(1);
        DRAW_AFTER = drawAfter;
    }
}
