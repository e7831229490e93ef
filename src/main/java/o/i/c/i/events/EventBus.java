/*
 * Declares the bus operations: publish a message to the subscribers of its type, subscribe a
 * consumer and get back a token, and unsubscribe by token.
 */
package o.i.c.i.events;

import app.core.functional.Consumer;

public interface EventBus {
    void unsubscribe(SubscriptionToken subscriptionToken);

    <TMessage extends Message> void publish(TMessage message);

    <TMessage extends Message> SubscriptionToken subscribe(
        Class<TMessage> messageType,
        Consumer<TMessage> deliveryAction,
        boolean shouldConnect);

    <TMessage extends Message> SubscriptionToken subscribe(
        Class<TMessage> messageType,
        Consumer<TMessage> deliveryAction);
}
