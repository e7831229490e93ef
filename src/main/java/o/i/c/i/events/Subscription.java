/*
 * Represents one registered handler, paired with the token that removes it.
 */
package o.i.c.i.events;

public interface Subscription {
    void deliver(Message message);

    SubscriptionToken getToken();
}
