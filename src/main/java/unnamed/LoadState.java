package unnamed;

/**
 * The state of a load; IdleState is the one where nothing is loading.
 */
public abstract class LoadState {
}
