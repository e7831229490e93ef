/*
 * Base for drawing styles: each instance creates its own Paint in the constructor.
 */
package chart.android;

import android.graphics.Paint;

import app.core.lifecycle.DisposableBase;

public abstract class AndroidPaintStyle extends DisposableBase {
    public Paint paint;

    public AndroidPaintStyle() {
        paint = new Paint();
    }
}
