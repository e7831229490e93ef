/*
 * Drawable piece of an annotation that can be reset, hit-tested and drawn on a Canvas.
 */
package app.chart.annotation;

import android.graphics.Canvas;

public interface AnnotationElement {
    void reset();

    boolean containsPoint(float f, float f2);

    boolean hitTest(float f, float f2, AnnotationBase annotationBase);

    void draw(Canvas canvas);
}
