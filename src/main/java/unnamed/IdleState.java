package unnamed;

public final class IdleState extends LoadState {
    /**
     * Stateless, so the one shared instance serves every use.
     */
    public static final IdleState INSTANCE = new IdleState();

    @Override
    public final String toString() {
        return "Idle()";
    }
}
