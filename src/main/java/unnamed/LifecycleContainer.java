package unnamed;

import java.util.ArrayList;

/** The lifecycle a registry key is bound to, and the observers added to it for that key. */
public final class LifecycleContainer {
    public final LifecycleRegistry lifecycle;
    public final ArrayList<StateObserver> observers = new ArrayList<>();

    public LifecycleContainer(LifecycleRegistry lifecycle) {
        this.lifecycle = lifecycle;
    }
}
