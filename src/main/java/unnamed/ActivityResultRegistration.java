/*
 * Watches an activity's lifecycle and, from start until stop, lists itself in the registry's
 * keyToCallback under its key, so dispatchResult reaches its callback and contract only inside
 * that window.
 */
package unnamed;

/** Connects the key's callback to the registry while the activity is started. */
public final class ActivityResultRegistration implements StateObserver {
    public final ActivityResultRegistry registry;
    public final String key;
    public final MainActivityCallback callback;
    public final PermissionRequestContract contract;

    public ActivityResultRegistration(ActivityResultRegistry registry, String key, MainActivityCallback callback, PermissionRequestContract contract) {
        this.registry = registry;
        this.key = key;
        this.callback = callback;
        this.contract = contract;
    }

    @Override
    public final void onStateChanged(LifecycleHost owner, LifecycleEvent event) {
        if (event == LifecycleEvent.ON_START) {
            // A put replaces any registration already under the key, and the remove at stop drops
            // whatever is under the key.
            registry.keyToCallback.put(key, this);
        } else if (event == LifecycleEvent.ON_STOP) {
            registry.keyToCallback.remove(key);
        }
    }
}
