/*
 * Pairs a Supplier of Clearable items with a FIFO LinkedList queue, a pending counter and a lock
 * object; this class defines only these fields and the constructor.
 */
package o.i.c.i.queue;

import java.util.LinkedList;
import java.util.Queue;

import app.core.functional.Supplier;
import app.core.lifecycle.Clearable;

public final class MessageQueue<T extends Clearable> {
    public final Object lock = new Object();
    public final Supplier<T> handler;
    public final Queue<T> queue;
    public int pending;

    public MessageQueue(Supplier<T> handler) {
        this.handler = handler;
        this.queue = new LinkedList<T>();
    }
}
