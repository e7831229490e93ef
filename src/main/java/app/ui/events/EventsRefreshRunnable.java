/*
 * Wraps a call to the fragment's requestEvents, passing that same fragment as the argument, so an
 * events request can be posted or scheduled as a Runnable.
 */
package app.ui.events;

import com.renbevik.deltadrivetool.presentation.events.EventsFragment;

public final class EventsRefreshRunnable implements Runnable {
    public EventsRefreshRunnable(EventsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        this.fragment.requestEvents(this.fragment);
    }

    public final EventsFragment fragment;
}
