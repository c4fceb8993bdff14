package unnamed;

/** What MainActivity needs to launch its registered permission request later. */
public final class PermissionLauncher {
    public final ActivityResultRegistry registry;
    public final String key;
    public final PermissionRequestContract contract;

    public PermissionLauncher(ActivityResultRegistry registry, String key, PermissionRequestContract contract) {
        this.registry = registry;
        this.key = key;
        this.contract = contract;
    }
}
