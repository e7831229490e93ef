/*
 * Binds the items of an observable list to a chart host: each attached item gets the host's
 * service locator and each detached item has it cleared. applyChanges moves from an old list to a
 * new one and transfers the observer registration, while onCollectionChanged handles the old and
 * new items of one change. Both keep a host handle open during the work, call host.refresh, and
 * then notify the item collection listener, if the host registered one, with the layer index given
 * at construction. Subclasses change what attaching means by overriding the item or Object
 * variants.
 */
package app.display.modifier;

import java.util.List;

import chart.listeners.ItemCollectionListener;
import chart.listeners.ItemListener;
import app.core.lifecycle.DisposableBase;
import app.core.lifecycle.DisposableHandle;
import app.core.lifecycle.RefCountedDisposable;
import app.core.lifecycle.ServiceBinder;
import o.i.c.observable.CollectionChangedEventArgs;
import o.i.c.observable.CollectionObserver;
import o.i.c.observable.ObservableList;
import app.core.services.ServiceLocator;

public class SeriesAttacher<E extends ServiceBinder> implements CollectionObserver {
	public final ChartHost host;
	public final int layerIndex;

	public SeriesAttacher(ChartHost host, int i) {
		this.host = host;
		this.layerIndex = i;
	}

	public void applyChanges(ObservableList observableList, ObservableList observableList2) {
		ServiceLocator services = host.getServices();
		ItemListener itemCollectionListener = (ItemCollectionListener) services.getService(ItemCollectionListener.class);
		// The handle stays open across detach, attach and refresh, and the finally block disposes
		// it even if one of those steps throws.
		DisposableHandle handle = host.getHandle();
		try {
			// A null old list means nothing to detach or stop observing.
			if (observableList != null) {
				int i = 0;
				while (i < observableList.size()) {
					detachObject(observableList.get(i));
					i++;
				}
				// The observer moves to the new list, so later changes on the old list no longer
				// reach this attacher.
				observableList.removeObserver(this);
			}
			if (observableList2 != null) {
				observableList2.addObserver(this);
				for (int i2 = 0; i2 < observableList2.size(); i2++) {
					attachObject(observableList2.get(i2), services);
				}
			}
			host.refresh();
		} finally {
			((RefCountedDisposable) handle).dispose();
			// This runs in finally, so the listener hears of the swap even if it failed part way.
			if (itemCollectionListener != null) {
				itemCollectionListener.onItemAdded(layerIndex);
			}
		}
	}

	@Override
	public void onCollectionChanged(ObservableList observableList, CollectionChangedEventArgs collectionChangedEventArgs) {
		try {
			List<E> list = collectionChangedEventArgs.oldItems;
			List<E> list2 = collectionChangedEventArgs.newItems;
			ServiceLocator services = host.getServices();
			ItemListener itemCollectionListener = (ItemCollectionListener) services.getService(ItemCollectionListener.class);
			try {
				DisposableHandle handle = host.getHandle();
				try {
					// Old items are detached before new ones are attached. A replace event that
					// lists the same item in both ends with that item attached.
					for (int i = 0; i < list.size(); i++) {
						detachObject(list.get(i));
					}
					for (int i2 = 0; i2 < list2.size(); i2++) {
						attachObject(list2.get(i2), services);
					}
					host.refresh();
				} catch (Throwable throwable) {
					// On failure the handle is closed, any close error is added as suppressed, and
					// the original error is rethrown. On success the handle is closed after the
					// try.
					if (handle != null) {
						try {
							((DisposableBase) handle).close();
						} catch (Throwable suppressed) {
							throwable.addSuppressed(suppressed);
						}
					}
					throw throwable;
				}
				if (handle != null) {
					((DisposableBase) handle).close();
				}
			} finally {
				if (itemCollectionListener != null) {
					// Runs in finally, so listeners are told of the change even when attaching
					// failed.
					itemCollectionListener.onItemChanged(layerIndex, collectionChangedEventArgs);
				}
			}
		} catch (Throwable throwable) {
			// sneakyThrow never returns normally; the throw keyword only tells the compiler that
			// this path ends.
			throw sneakyThrow(throwable);
		}
	}

	/**
	 * The base version only binds the service locator; subclasses replace it with their own attach
	 * logic.
	 */
	public void attachItem(E e, ServiceLocator serviceLocator) {
		e.setServiceLocator(serviceLocator);
	}

	public void attachObject(Object obj, ServiceLocator serviceLocator) {
		attachItem((E) obj, serviceLocator);
	}

	public void detachItem(E e) {
		e.clearServiceLocator();
	}

	/**
	 * The cast to E erases to ServiceBinder, so a list element of any other type throws
	 * ClassCastException here.
	 */
	public void detachObject(Object obj) {
		detachItem((E) obj);
	}

	// rethrows checked exceptions from close() without declaring them
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The unchecked cast lets the call site infer T as RuntimeException, so the compiler
		// accepts rethrowing any throwable.
		throw (T) thrown;
	}
}
