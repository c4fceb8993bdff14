package unnamed;

/**
 * Where a lifecycle stands. The order matters: states are compared with compareTo, so "at least
 * STARTED" means STARTED or RESUMED.
 */
public enum LifecycleState {
    DESTROYED,
    INITIALIZED,
    CREATED,
    STARTED,
    RESUMED
}
