/*
 * Provides the shared base for chart views: it fills a service map at construction, fans touch and
 * generic motion events out to a synchronized list of touch listeners, and holds back redraws
 * while the view is suspended. A handle taken in the constructor is disposed on the first attach
 * to a window. refresh calls the subclass's performUpdate only when no suspension is held.
 * Otherwise it leaves the updating flag set so that a later addHandle call runs the pending
 * update.
 */
package app.chart;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.renbevik.deltadrivetool.R;
import chart.layout.GravityLayout;

import java.util.ArrayList;
import java.util.Map;

import chart.style.ChartStyle;
import chart.style.ChartStyleCache;
import o.i.c.i.events.EventAggregator;
import o.i.c.i.events.EventBus;
import o.i.c.i.touch.TouchDispatcher;
import o.i.c.i.touch.TouchListener;
import o.i.c.i.touch.TouchManager;
import app.core.lifecycle.Disposable;
import app.core.lifecycle.DisposableHandle;
import app.core.lifecycle.RefCountedDisposable;
import app.core.lifecycle.ViewComponent;
import app.core.services.ServiceLocator;
import app.core.services.ServiceMap;
import app.display.DensityConverter;
import app.display.DimensionConverter;
import app.util.Preconditions;

public abstract class BaseChartView extends GravityLayout implements ChartView {
	/**
	 * Guarded by its own monitor: add, remove and both dispatch loops synchronize on this list.
	 */
	public final ArrayList<TouchListener> dispatchers = new ArrayList<>();
	/**
	 * Filled by registerServices while the constructor runs.
	 */
	public final ServiceLocator services = new ServiceMap();
	/**
	 * setTheme compares against this id to skip re-applying the same theme, and applyStyle
	 * overwrites it with the id of the style it applied.
	 */
	public int themeResId = R.style.IxveVio_SciChartv4DarkStyle;
	/**
	 * Taken in the constructor; onAttachedToWindow disposes it and sets it to null.
	 */
	public DisposableHandle suspender;
	/**
	 * Set by refresh and left true when the refresh is deferred; cleared after performUpdate
	 * returns or throws. It is volatile, so every thread reads the latest value.
	 */
	public volatile boolean updating = false;

	public BaseChartView(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
		// ensures the theme table is initialised
		Map<Integer, ChartStyle> themes = ChartStyleCache.styleCache;
		suspender = new RefCountedDisposable(this);
		// Runs from the constructor, so an override executes before the subclass's own field
		// initializers.
		registerServices(services, context);
	}

	@Override
	public void addHandle(DisposableHandle disposableHandle) {
		// Runs a refresh that was deferred because the view was suspended; the handle argument
		// itself is never read.
		if (updating) {
			try {
				performUpdate();
			} finally {
				updating = false;
			}
		}
	}

	@Override
	public void refresh() {
		updating = true;
		// When suspended, updating stays true and the work waits for addHandle.
		if (!getIsSuspended()) {
			try {
				performUpdate();
			} finally {
				updating = false;
			}
		}
	}

	public final void setTheme(int theme) {
		if (themeResId == theme) {
			return;
		}
		// The temporary handle is disposed on both success and failure. A failure from applying or
		// disposing is logged, not thrown, but Errors pass through the outer catch.
		try {
			Disposable disposable = new RefCountedDisposable(this);
			try {
				ChartStyleCache.applyCachedStyle(this, theme, getContext());
			} catch (Throwable throwable) {
				try {
					disposable.dispose();
				} catch (Throwable suppressed) {
					throwable.addSuppressed(suppressed);
				}
				throw throwable;
			}
			disposable.dispose();
		} catch (Exception e) {
			Log.e("Exception", null, e);
		}
	}

	public abstract void performUpdate();

	@Override
	public final void addDispatcher(TouchListener touchListener) {
		// A null listener is rejected before the lock is taken.
		Preconditions.checkNotNull(touchListener, "dispatcher");
		synchronized (dispatchers) {
			dispatchers.add(touchListener);
		}
	}

	@Override
	public void applyStyle(ChartStyle chartStyle) {
		themeResId = chartStyle.getStyleId();
		setBackgroundResource(chartStyle.getBackgroundResId());
	}

	@Override
	public final boolean containsPoint(float f, float f2) {
		return Preconditions.containsPoint(this, f, f2);
	}

	@Override
	public final DisposableHandle getHandle() {
		return new RefCountedDisposable(this);
	}

	public final boolean getIsSuspended() {
		return RefCountedDisposable.isReferenced(this);
	}

	@Override
	public abstract ModifierSurface getModifierSurface();

	@Override
	public final ServiceLocator getServices() {
		return services;
	}

	@Override
	public final int getTheme() {
		return themeResId;
	}

	@Override
	public final View getView() {
		return this;
	}

	/**
	 * Converts the point through Preconditions.translatePoint and reports a hit every time.
	 */
	@Override
	public final boolean hitTest(PointF pointF, ViewComponent viewComponent) {
		Preconditions.translatePoint(this, pointF, viewComponent);
		return true;
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		DisposableHandle disposableHandle = this.suspender;
		// The null check makes every attach after the first a no-op.
		if (disposableHandle != null) {
			((RefCountedDisposable) disposableHandle).dispose();
			this.suspender = null;
		}
	}

	@Override
	public boolean onGenericMotionEvent(MotionEvent motionEvent) {
		boolean onGenericMotionEvent = super.onGenericMotionEvent(motionEvent);
		synchronized (dispatchers) {
			int size = dispatchers.size();
			for (int i = 0; i < size; i++) {
				// Because |= does not short-circuit, each listener receives the event even after
				// an earlier one handled it. The result is true if the superclass or any listener
				// returned true.
				onGenericMotionEvent |= dispatchers.get(i).onTouchUp(motionEvent);
			}
		}
		return onGenericMotionEvent;
	}

	@Override
	public boolean onTouchEvent(MotionEvent motionEvent) {
		boolean onTouchEvent = super.onTouchEvent(motionEvent);
		synchronized (dispatchers) {
			int size = dispatchers.size();
			for (int i = 0; i < size; i++) {
				// Same fan-out as the generic handler, but touch events go to onTouchDown.
				onTouchEvent |= dispatchers.get(i).onTouchDown(motionEvent);
			}
		}
		return onTouchEvent;
	}

	@Override
	public final void removeDispatcher(TouchListener touchListener) {
		synchronized (dispatchers) {
			dispatchers.remove(touchListener);
		}
	}

	@Override
	public void release() {
	}

	public void registerServices(ServiceLocator serviceLocator, Context context) {
		// The cast requires a ServiceMap; the constructor passes its own services field. The map
		// stores this view under ChartView, plus a new event bus, touch manager and density-based
		// dimension converter.
		ServiceMap serviceMap = (ServiceMap) serviceLocator;
		serviceMap.services.put(ChartView.class, this);
		serviceMap.services.put(EventBus.class, new EventAggregator());
		serviceMap.services.put(TouchManager.class, new TouchDispatcher());
		serviceMap.services.put(DimensionConverter.class, new DensityConverter(context));
	}
}
