package unnamed;

/**
 * Runs a resolver off the main thread, where Android forbids network calls.
 */
public final class UrlFetchThread extends Thread {
    public UrlFetchThread(Runnable runnable) {
        super(runnable);
    }
}
