/*
 * Viewport manager that, once given a service locator, looks up the chart surface as its
 * zoom-scroll target and forwards refresh to it. Clearing the locator drops the target. Pan,
 * scroll, zoom and reset do nothing. refreshIfNeeded pans a series' visible range to its data
 * range when the series' mode is Always, or when it is Once and the visible range is invalid or
 * synced. It skips all of this while RefCountedDisposable reports the manager as referenced.
 */
package app.viewport;

import android.util.Log;

import app.chart.ChartSurface;
import app.chart.ZoomScrollable;
import app.chart.axis.AutoRangeMode;
import app.chart.axis.RenderableSeries;
import app.core.lifecycle.DisposableBase;
import app.core.lifecycle.DisposableHandle;
import app.core.lifecycle.RefCountedDisposable;
import app.core.services.ServiceLocator;
import app.fifo.Range;

public class DefaultViewportManager implements ViewportManager {
	/**
	 * This is the key used to fetch the zoom-scroll target from the service locator.
	 */
	public final Class chartClass = ChartSurface.class;
	public boolean attached;
	public ZoomScrollable zoomScrollable;

	@Override
	public final void refresh() {
		// Before setServiceLocator or after clearServiceLocator, refresh does nothing instead of
		// calling a null target.
		if (attached) {
			zoomScrollable.refresh();
		}
	}

	@Override
	public void setServiceLocator(ServiceLocator serviceLocator) {
		zoomScrollable = (ZoomScrollable) serviceLocator.getService(chartClass);
		attached = true;
	}

	public final void refreshIfNeeded(RenderableSeries renderableSeries) {
		AutoRangeMode autoRangeMode = AutoRangeMode.Once;
		// Returns early while RefCountedDisposable reports this manager as referenced.
		if (RefCountedDisposable.isReferenced(this)) {
			return;
		}
		try {
			DisposableHandle handle = renderableSeries.getHandle();
			try {
				((RefCountedDisposable) handle).shouldUnregister = false;
				// For example, with mode Once a series whose visible range is valid and not synced
				// is left alone, while with Always it is panned every time.
				if (renderableSeries.getAnimationMode() == AutoRangeMode.Always || (renderableSeries.getAnimationMode() == autoRangeMode && (!renderableSeries.isVisibleRangeValid() || renderableSeries.isRangeSynced()))) {
					if (renderableSeries.getAnimationMode() == AutoRangeMode.Always || renderableSeries.getAnimationMode() == autoRangeMode) {
						Range dataRangeFor = renderableSeries.getRangeForAxis(true);
						// A null or undefined data range leaves the visible range untouched.
						if (dataRangeFor != null && dataRangeFor.isDefined()) {
							renderableSeries.getVisibleRangeValue().pan(dataRangeFor.getMinAsDouble(), dataRangeFor.getMaxAsDouble());
						}
					}
				}
			} catch (Throwable throwable) {
				if (handle != null) {
					try {
						((DisposableBase) handle).dispose();
					} catch (Throwable suppressed) {
						throwable.addSuppressed(suppressed);
					}
				}
				throw throwable;
			}
			((DisposableBase) handle).dispose();
		} catch (Exception e) {
			// Exceptions are logged, not thrown, so a failed auto-range does not reach the caller;
			// Errors still escape.
			Log.e("Exception", null, e);
		}
	}

	@Override
	public void panBy(long j) {
	}

	@Override
	public void scrollBy(long j) {
	}

	@Override
	public void zoomBy(long j) {
	}

	@Override
	public void resetView() {
	}

	@Override
	public void addHandle(DisposableHandle disposableHandle) {
	}

	@Override
	public final DisposableHandle getHandle() {
		return new RefCountedDisposable(this);
	}

	@Override
	public boolean hasServiceLocator() {
		return attached;
	}

	@Override
	public void clearServiceLocator() {
		zoomScrollable = null;
		attached = false;
	}

	@Override
	public void release() {
	}
}
