// Stand-in for the gauge library's ArcProgressBar (com.natasa progressviews, not served on Maven
// Central): a small working view with the members CircularProgressView calls; draws the progress
// (0..100) as an arc over its background.
package com.natasa.progressviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class ArcProgressBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private int[] colors = {0xFF000000};
    private boolean useGradient;
    private int progress;

    public ArcProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(12f);
    }

    public void setUseGradient(boolean useGradient) {
        this.useGradient = useGradient;
    }

    public void setColorsList(int[] colors) {
        this.colors = colors;
        invalidate();
    }

    /** Clamped to 0..100. */
    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float inset = paint.getStrokeWidth();
        bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        paint.setColor(colors.length > 0 ? colors[useGradient ? colors.length - 1 : 0] : 0xFF000000);
        canvas.drawArc(bounds, 135f, 270f * progress / 100f, false, paint);
    }
}
