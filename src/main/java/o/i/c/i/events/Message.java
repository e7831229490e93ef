package o.i.c.i.events;

// Marker interface for messages delivered through an EventBus.
public interface Message {
}
