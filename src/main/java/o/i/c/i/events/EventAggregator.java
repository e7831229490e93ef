/*
 * Runs an in-process publish/subscribe bus that keeps subscriptions in lists keyed by message
 * class, with every map and list access made under one lock. subscribe creates a SubscriptionToken
 * and either a strong or a weak Subscription wrapping the consumer, and returns the token. publish
 * looks up subscribers by the exact runtime class of the message and calls each one's deliver in
 * subscription order. unsubscribe, which SubscriptionToken.dispose also calls, removes the entries
 * whose token is the same object.
 */
package o.i.c.i.events;

import app.core.functional.Consumer;
import app.util.Preconditions;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EventAggregator implements EventBus {
    /**
     * Guards subscriptionsByType and every list in it; subscribe, unsubscribe and publish all
     * synchronize on it.
     */
    public final Object lock = new Object();
    /**
     * Keys are exact message classes. Each list keeps subscription order, which is also delivery
     * order, and a list stays in the map even after it becomes empty.
     */
    public final Map<Class<?>, List<Subscription>> subscriptionsByType =
        new HashMap<>();

    @Override
    public void unsubscribe(SubscriptionToken subscriptionToken) {
        Preconditions.checkNotNull(subscriptionToken, "subscriptionToken");

        synchronized (lock) {
            Class<?> messageType = subscriptionToken.messageType;
            List<Subscription> subscriptions = subscriptionsByType.get(messageType);

            if (subscriptions != null) {
                // Matching entries are collected first and removed afterwards, so the index scan
                // is not shifted by removals. Tokens are compared by identity.
                ArrayList<Subscription> toRemove = new ArrayList<>();
                for (int i = 0, count = subscriptions.size(); i < count; i++) {
                    Subscription subscription = subscriptions.get(i);
                    if (subscriptionToken == subscription.getToken()) {
                        toRemove.add(subscription);
                    }
                }
                for (Subscription remove : toRemove) {
                    subscriptions.remove(remove);
                }
            }
        }
    }

    @Override
    public <TMessage extends Message> void publish(TMessage message) {
        Preconditions.checkNotNull(message, "message");

        synchronized (lock) {
            // The lookup uses the exact class, so a subscriber to type A does not receive a
            // published subtype of A.
            Class<?> messageType = message.getClass();
            List<Subscription> subscriptions = subscriptionsByType.get(messageType);

            if (subscriptions != null) {
                // Handlers run while lock is held. Delivery iterates over a copy, so a handler may
                // add or remove a subscription of this type without disturbing this pass.
                for (Subscription subscription : new ArrayList<>(subscriptions)) {
                    // An exception thrown by a handler leaves publish, and the remaining
                    // subscribers in this pass are not called.
                    subscription.deliver(message);
                }
            }
        }
    }

    @Override
    public <TMessage extends Message> SubscriptionToken subscribe(
        Class<TMessage> messageType,
        Consumer<TMessage> deliveryAction,
        boolean strongReference) {

        // Reorders the arguments for createSubscription; strongReference true selects
        // StrongSubscription.
        return this.createSubscription(deliveryAction, messageType, strongReference);
    }

    @Override
    public <TMessage extends Message> SubscriptionToken subscribe(
        Class<TMessage> messageType,
        Consumer<TMessage> deliveryAction) {

        // The two-argument form always subscribes with a strong reference.
        return this.createSubscription(deliveryAction, messageType, true);
    }

    /**
     * shouldConnect true wraps the consumer strongly and false wraps it weakly. Null arguments are
     * rejected before the lock is taken, and a type's list is created on its first subscription.
     */
    public final <TMessage extends Message> SubscriptionToken createSubscription(
        Consumer<TMessage> deliveryAction,
        Class<TMessage> messageType,
        boolean shouldConnect) {

        Preconditions.checkNotNull(deliveryAction, "deliveryAction");
        Preconditions.checkNotNull(messageType, "messageType");

        synchronized (lock) {
            List<Subscription> subscriptions = subscriptionsByType.get(messageType);
            if (subscriptions == null) {
                subscriptions = new ArrayList<>();
                subscriptionsByType.put(messageType, subscriptions);
            }

            SubscriptionToken subscriptionToken = new SubscriptionToken(this, messageType);
            Subscription subscription = shouldConnect
                ? new StrongSubscription<>(subscriptionToken, deliveryAction, messageType)
                : new WeakSubscription<>(subscriptionToken, deliveryAction, messageType);

            subscriptions.add(subscription);

            // The token is the only handle for removing this subscription, through unsubscribe or
            // dispose.
            return subscriptionToken;
        }
    }

    /**
     * Holds the consumer only through a WeakReference, so the caller must keep its own strong
     * reference; an inline lambda may be collected, after which deliver does nothing while the
     * entry stays in the list.
     */
    public final class WeakSubscription<TMessage extends Message>
        implements Subscription {
        public final SubscriptionToken token;
        public final WeakReference<Consumer<TMessage>> deliveryActionRef;
        public final Class<TMessage> messageType;

        public WeakSubscription(
            SubscriptionToken subscriptionToken,
            Consumer<TMessage> deliveryAction,
            Class<TMessage> messageType) {

            Preconditions.checkNotNull(subscriptionToken, "subscriptionToken");
            Preconditions.checkNotNull(deliveryAction, "deliveryAction");
            Preconditions.checkNotNull(messageType, "messageType");

            this.token = subscriptionToken;
            this.deliveryActionRef = new WeakReference<Consumer<TMessage>>(deliveryAction);
            this.messageType = messageType;
        }

        @Override
        public void deliver(Message message) {
            // Rejects messages that are not the subscribed type or a subtype of it before the
            // unchecked cast.
            if (!messageType.isAssignableFrom(message.getClass())) {
                throw new IllegalArgumentException("Message is not the correct type");
            }

            Consumer<TMessage> deliveryAction = deliveryActionRef.get();
            if (deliveryAction != null) {
                deliveryAction.accept((TMessage) message);
            }
        }

        @Override
        public SubscriptionToken getToken() {
            return token;
        }
    }

    /**
     * Keeps the consumer reachable for as long as the subscription stays registered.
     */
    public final class StrongSubscription<TMessage extends Message>
        implements Subscription {
        public final SubscriptionToken token;
        public final Consumer<TMessage> deliveryAction;
        public final Class<TMessage> messageType;

        public StrongSubscription(
            SubscriptionToken subscriptionToken,
            Consumer<TMessage> deliveryAction,
            Class<TMessage> messageType) {

            Preconditions.checkNotNull(subscriptionToken, "subscriptionToken");
            Preconditions.checkNotNull(deliveryAction, "deliveryAction");
            Preconditions.checkNotNull(messageType, "messageType");

            this.token = subscriptionToken;
            this.deliveryAction = deliveryAction;
            this.messageType = messageType;
        }

        @Override
        public void deliver(Message message) {
            if (!messageType.isAssignableFrom(message.getClass())) {
                throw new IllegalArgumentException("Message is not the correct type");
            }

            deliveryAction.accept((TMessage) message);
        }

        @Override
        public SubscriptionToken getToken() {
            return token;
        }
    }
}
