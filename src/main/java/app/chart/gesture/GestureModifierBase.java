/*
 * Base modifier that feeds each touch event to an Android GestureDetector and routes its callbacks
 * to overridable methods. Each of them defaults to doing nothing or declining the gesture, except
 * onDown, which claims it. The detector exists only between setServiceLocator and
 * clearServiceLocator, so onTouch must run while a locator is attached.
 */
package app.chart.gesture;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

import app.core.services.ServiceLocator;
import o.i.c.i.touch.TouchState;

public abstract class GestureModifierBase extends ModifierBase implements GestureDetector.OnDoubleTapListener, GestureDetector.OnGestureListener {
    public GestureDetector gestureDetector;
    public TouchState touchState;

    @Override
    public void setServiceLocator(ServiceLocator locator) {
        super.setServiceLocator(locator);
        Context context = parentSurface.getContext();
        // The detector needs the surface context, which is available only after super has stored
        // the parent surface.
        gestureDetector = new GestureDetector(context, this);
    }

    @Override
    public void clearServiceLocator() {
        gestureDetector = null;
        super.clearServiceLocator();
    }

    @Override
    public void onTouch(TouchState ts) {
        // Callbacks fired synchronously by the detector read touchState, which is cleared again
        // after the pass.
        this.touchState = ts;
        // The OR keeps the event handled if an earlier modifier already handled it.
        ts.handled |= gestureDetector.onTouchEvent(ts.event);

        int action = ts.event.getAction();
        switch (action) {
            case MotionEvent.ACTION_UP:
                onTouchUp(ts.event);
                break;
            case MotionEvent.ACTION_CANCEL:
                onTouchCancel(ts.event);
                break;
        }

        this.touchState = null;
    }


    public void onTouchUp(MotionEvent e) {

    }

    public void onTouchCancel(MotionEvent e) {

    }


    @Override
    public boolean onDoubleTap(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }
}
