package unnamed;

/** Thrown when a switch over NotificationStatus meets a constant it has no branch for. */
public final class UnknownStatusException extends RuntimeException {
    public UnknownStatusException() {
        super();
    }
}
