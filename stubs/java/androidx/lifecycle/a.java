package androidx.lifecycle;

import java.util.ArrayList;

import unnamed.LifecycleDispatcher;
import unnamed.LifecycleEvent;
import unnamed.LifecycleHost;
import unnamed.LifecycleState;
import unnamed.StateObserver;

/**
 * Stand-in for AndroidX's lifecycle registry (LifecycleRegistry), which no package serves under
 * this name: it holds a host's current state in c and walks its observers, each wrapped in a
 * LifecycleDispatcher, through every step to each new state.
 */
public class a {
    public LifecycleState c = LifecycleState.INITIALIZED;
    public final LifecycleHost owner;
    public final ArrayList<LifecycleDispatcher> observers = new ArrayList<>();

    public a(LifecycleHost owner) {
        this.owner = owner;
    }

    /** Adds an observer and brings it up to the current state at once, one step at a time. */
    public void a(StateObserver observer) {
        LifecycleDispatcher dispatcher = new LifecycleDispatcher();
        dispatcher.minState = c == LifecycleState.DESTROYED ? LifecycleState.DESTROYED : LifecycleState.INITIALIZED;
        dispatcher.observer = observer;
        observers.add(dispatcher);
        sync(dispatcher);
    }

    /** Moves to the event's state and tells each observer, in the order they were added. */
    public void handleLifecycleEvent(LifecycleEvent event) {
        c = event.getTargetState();
        for (int i = 0; i < observers.size(); i++) {
            sync(observers.get(i));
        }
    }

    private void sync(LifecycleDispatcher dispatcher) {
        while (dispatcher.minState.compareTo(c) < 0) {
            dispatcher.dispatchEvent(owner, LifecycleEvent.upFrom(dispatcher.minState));
        }
        while (dispatcher.minState.compareTo(c) > 0) {
            dispatcher.dispatchEvent(owner, LifecycleEvent.downFrom(dispatcher.minState));
        }
    }
}
