/*
 * Collection of ModifierHost items that relays chart events to every item once it is attached to a
 * ServiceLocator. attach registers the collection with the ItemCollectionListener service and,
 * when modifiers are enabled, subscribes to RenderHandle and ObjectHolder events on the EventBus.
 * clearServiceLocator undoes both before the base class detaches the items. onItemAdded and
 * onItemChanged route numeric codes either to Preconditions helpers or to loops that call each
 * host.
 */
package app.collection;

import java.util.Collection;

import app.chart.annotation.Annotation;
import app.chart.errors.RenderHandle;
import app.chart.gesture.ModifierHost;
import chart.listeners.ItemCollectionListener;
import o.i.c.i.events.EventBus;
import o.i.c.i.events.SubscriptionToken;
import app.core.functional.Consumer;
import o.i.c.observable.CollectionChangedEventArgs;
import app.core.services.ServiceLocator;
import app.display.ObjectHolder;
import app.util.Preconditions;

/**
 * Collection of chart modifiers which forwards chart events to its items.
 */
public class SeriesCollection extends BaseSeriesCollection<ModifierHost> {

    public SeriesCollection() {
    }

    public SeriesCollection(Collection<ModifierHost> c) {
        super(c);
    }

    /**
     * Tokens from attach, kept so that clearServiceLocator can unsubscribe; they are set only when
     * modifiers are enabled.
     */
    public SubscriptionToken rangeSubscription;
    public SubscriptionToken modifierSubscription;

    /**
     * Both consumers wrap this collection, so an event reaches the items present when it fires.
     */
    public final RangeChangeListener rangeListener = new RangeChangeListener(this);
    public final ModifierDispatcher modifierDispatcher = new ModifierDispatcher(this);

    @Override
    public void attach(ServiceLocator serviceLocator, boolean modifierEnabled) {
        // The base call runs first: it stores the locator, sets servicesEnabled and gives each
        // item its services.
        super.attach(serviceLocator, modifierEnabled);
        renderManager = serviceLocator.getService(ItemCollectionListener.class);
        renderManager.addListener(this);

        if (modifierEnabled) {
            final EventBus bus = serviceLocator.getService(EventBus.class);
            rangeSubscription = bus.subscribe(RenderHandle.class, rangeListener);
            modifierSubscription = bus.subscribe(ObjectHolder.class, modifierDispatcher);
        }
    }

    @Override
    public void clearServiceLocator() {
        // servicesEnabled mirrors the modifierEnabled flag passed to attach, so the bus is
        // unsubscribed only when attach subscribed. This must run before
        // super.clearServiceLocator, which nulls services and resets the flag.
        if (servicesEnabled) {
            final EventBus bus = services.getService(EventBus.class);

            bus.unsubscribe(rangeSubscription);
            bus.unsubscribe(modifierSubscription);
        }

        // Requires an earlier attach, because renderManager is null otherwise.
        renderManager.removeListener(this);
        renderManager = null;

        super.clearServiceLocator();
    }

    public static class RangeChangeListener implements Consumer {
        public final SeriesCollection owner;

        RangeChangeListener(SeriesCollection owner) {
            this.owner = owner;
        }

        @Override
        public void accept(Object arg1) {
            final RenderHandle handle = (RenderHandle) arg1;
            owner.onRangeChanged(handle);
        }
    }

    /**
     * Forwards the event to every modifier.
     *
     * @param handle event data
     */
    public final void onRangeChanged(RenderHandle handle) {
        for (ModifierHost host : this) {
            host.applyRenderHandle(handle);
        }
    }

    public final void applyToAll(CollectionChangedEventArgs<Annotation> args) {
        for (ModifierHost host : this) {
            host.setDataSeries(args);
        }
    }

    public final void refreshAll() {
        for (ModifierHost host : this) {
            host.onLayoutChanged();
        }
    }

    @Override
    public void onItemAdded(int index) {
        // Codes 0 to 2 go to Preconditions helpers, 3 refreshes the layout of each host, and any
        // other code is ignored.
        switch (index) {
            case 0:
                Preconditions.notifyXAxesAdded(this);
                break;
            case 1:
                Preconditions.notifyYAxesAdded(this);
                break;
            case 2:
                Preconditions.notifySeriesAdded(this);
                break;
            case 3:
                refreshAll();
                break;
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onItemChanged(int change, CollectionChangedEventArgs<?> args) {
        // Codes 0, 1, 2 and 4 pass the raw args to Preconditions helpers. Code 3 is cast to
        // Annotation change args and given to each host. Other codes do nothing.
        switch (change) {
            case 0:
                Preconditions.notifyXAxesChanged(this, (CollectionChangedEventArgs) args);
                break;
            case 1:
                Preconditions.notifyYAxesChanged(this, (CollectionChangedEventArgs) args);
                break;
            case 2:
                Preconditions.notifySeriesChanged(this, (CollectionChangedEventArgs) args);
                break;
            case 3:
                applyToAll((CollectionChangedEventArgs<Annotation>) args);
                break;
            case 4:
                Preconditions.notifySurfaceChanged(this, (CollectionChangedEventArgs) args);
                break;
        }
    }
}
