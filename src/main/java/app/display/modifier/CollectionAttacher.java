/*
 * Keeps a caller-supplied observable list of attached series in step with each series' y-axis
 * flag. Attaching a series binds the service locator, hooks a listener that adds the series to the
 * list or removes it when the series reports a change, and seeds the list from isDirtyY. Detaching
 * undoes all three. Any change to the list is forwarded to the host's item collection listener
 * with index 4.
 */
package app.display.modifier;

import app.chart.ChartView;
import chart.listeners.ItemCollectionListener;
import app.chart.renderable.series.IRenderableSeriesCore;
import app.chart.renderable.series.IRenderableSeriesListener;
import app.chart.renderable.series.RenderableSeriesCore;
import app.core.lifecycle.ServiceBinder;
import o.i.c.observable.CollectionChangedEventArgs;
import o.i.c.observable.CollectionObserver;
import o.i.c.observable.ObservableList;
import app.core.services.ServiceLocator;

public class CollectionAttacher<E extends IRenderableSeriesCore> extends SeriesAttacher {
	public final ObservableList<E> items;
	public final IRenderableSeriesListener selectionListener = new IRenderableSeriesListener() {
		@Override
		public void onSeriesChanged(IRenderableSeriesCore iRenderableSeriesCore) {
			// A set flag adds the series, and the contains check stops repeat changes from adding
			// it twice; a cleared flag removes it.
			if (((RenderableSeriesCore) iRenderableSeriesCore).yAxisChangedNotifier.value) {
				if (!items.contains(iRenderableSeriesCore)) {
					((ObservableList) items).add(iRenderableSeriesCore);
				}
			} else {
				items.remove(iRenderableSeriesCore);
			}
		}
	};
	public final CollectionObserver<E> updateListener = new CollectionObserver<E>() {
		@Override
		public void onCollectionChanged(ObservableList<E> observableList, CollectionChangedEventArgs<E> collectionChangedEventArgs) {
			ItemCollectionListener itemCollectionListener = (ItemCollectionListener) host.getServices().getService(ItemCollectionListener.class);
			// The index is fixed at 4 here, whereas the inherited loops report this attacher's own
			// layer index.
			itemCollectionListener.onItemChanged(4, collectionChangedEventArgs);
		}
	};

	public CollectionAttacher(ChartView chartView, int i, ObservableList<E> observableList, int i2) {
		super(chartView, i);
		this.items = observableList;
		observableList.addObserver(updateListener);
	}

	public void attachItem(E e, ServiceLocator serviceLocator) {
		e.setServiceLocator(serviceLocator);
		// Removing before adding keeps at most one registration of this listener on the series,
		// even when attachItem runs again for it.
		e.removeListener(selectionListener);
		e.addListener(selectionListener);
		// Reads as: add only when isDirtyY is true and the series is not already in items.
		if (!(!e.isDirtyY() || items.contains(e))) {
			items.add(e);
		}
	}

	@Override
	public void attachItem(ServiceBinder serviceBinder, ServiceLocator serviceLocator) {
		attachItem((E) serviceBinder, serviceLocator);
	}

	@Override
	public void attachObject(Object obj, ServiceLocator serviceLocator) {
		attachItem((E) obj, serviceLocator);
	}

	@Override
	public void detachItem(ServiceBinder serviceBinder) {
		IRenderableSeriesCore series = (IRenderableSeriesCore) serviceBinder;
		// The listener is unhooked before removal so that later changes to the series cannot put
		// it back in items.
		series.removeListener(selectionListener);
		items.remove(series);
		series.clearServiceLocator();
	}

	@Override
	public void detachObject(Object obj) {
		IRenderableSeriesCore series = (IRenderableSeriesCore) obj;
		series.removeListener(selectionListener);
		items.remove(series);
		series.clearServiceLocator();
	}
}
