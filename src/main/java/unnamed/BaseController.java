package unnamed;

/**
 * A controller that a ListenerRegistry tells when it is enabled or disabled.
 */
public abstract class BaseController {
    public abstract void onEnabledChanged(boolean enabled);
}
