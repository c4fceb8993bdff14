package unnamed;

public final class ThrowableUtils {

    /**
     * Keeps a failure from close() with the error that is already being thrown. A stream that
     * rethrows the same error from close() would make Throwable.addSuppressed throw, hiding it.
     */
    public static void addSuppressed(Throwable error, Throwable closeError) {
        if (error != closeError) {
            error.addSuppressed(closeError);
        }
    }
}
