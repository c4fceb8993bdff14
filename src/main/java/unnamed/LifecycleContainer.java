package unnamed;

import java.util.ArrayList;

import androidx.lifecycle.a;

/** The lifecycle a registry key is bound to, and the observers added to it for that key. */
public final class LifecycleContainer {
    public final a lifecycle;
    public final ArrayList<StateObserver> observers = new ArrayList<>();

    public LifecycleContainer(a lifecycle) {
        this.lifecycle = lifecycle;
    }
}
