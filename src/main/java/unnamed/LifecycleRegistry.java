package unnamed;

import java.util.ArrayList;

/**
 * A host's lifecycle: it holds the host's current state and walks its observers, each wrapped in a
 * LifecycleDispatcher, through every step to each new state.
 */
public class LifecycleRegistry {
    public LifecycleState currentState = LifecycleState.INITIALIZED;
    public final LifecycleHost owner;
    public final ArrayList<LifecycleDispatcher> observers = new ArrayList<>();

    public LifecycleRegistry(LifecycleHost owner) {
        this.owner = owner;
    }

    /** Adds an observer and brings it up to the current state at once, one step at a time. */
    public void addObserver(StateObserver observer) {
        LifecycleDispatcher dispatcher = new LifecycleDispatcher();
        dispatcher.minState = currentState == LifecycleState.DESTROYED ? LifecycleState.DESTROYED : LifecycleState.INITIALIZED;
        dispatcher.observer = observer;
        observers.add(dispatcher);
        sync(dispatcher);
    }

    /** Moves to the event's state and tells each observer, in the order they were added. */
    public void handleLifecycleEvent(LifecycleEvent event) {
        currentState = event.getTargetState();
        for (int i = 0; i < observers.size(); i++) {
            sync(observers.get(i));
        }
    }

    private void sync(LifecycleDispatcher dispatcher) {
        while (dispatcher.minState.compareTo(currentState) < 0) {
            dispatcher.dispatchEvent(owner, LifecycleEvent.upFrom(dispatcher.minState));
        }
        while (dispatcher.minState.compareTo(currentState) > 0) {
            dispatcher.dispatchEvent(owner, LifecycleEvent.downFrom(dispatcher.minState));
        }
    }
}
