package unnamed;

/** Hears each move of the lifecycle it was added to. */
public interface StateObserver {
    void onStateChanged(LifecycleHost owner, LifecycleEvent event);
}
