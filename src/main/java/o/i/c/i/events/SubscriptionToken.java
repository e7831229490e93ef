/*
 * Serves as the handle returned by subscribe, recording the message type and a weak reference to
 * the bus that issued it. dispose asks that bus to unsubscribe this token. It does nothing once
 * the bus has been collected.
 */
package o.i.c.i.events;

import java.lang.ref.WeakReference;

import app.core.lifecycle.DisposableBase;
import app.util.Preconditions;

public final class SubscriptionToken extends DisposableBase {
    public WeakReference<EventBus> aggregatorRef;
    public Class<?> messageType;

    public SubscriptionToken(EventBus eventAggregator, Class<?> messageType) {
        Preconditions.checkNotNull(eventAggregator, "eventAggregator");
        // messageType must be a Message subtype; a null messageType fails in isAssignableFrom.
        if (!Message.class.isAssignableFrom(messageType)) {
            throw new IllegalArgumentException("messageType");
        }

        // The weak reference lets the bus be collected even while tokens are still held.
        this.aggregatorRef = new WeakReference<EventBus>(eventAggregator);
        this.messageType = messageType;
    }

    @Override
    public void dispose() {
        // A bus that has already been collected has no subscriptions left to remove, so dispose
        // simply returns.
        EventBus aggregator = aggregatorRef.get();
        if (aggregator != null) {
            aggregator.unsubscribe(this);
        }
    }
}
