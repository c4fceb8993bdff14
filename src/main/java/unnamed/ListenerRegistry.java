package unnamed;

import java.util.ArrayList;

/**
 * Joins a ContentCallback to the controllers registered with it, in registration order.
 */
public final class ListenerRegistry {
    public final ContentCallback callback;
    public final ArrayList<BaseController> controllers = new ArrayList<>();

    public ListenerRegistry(ContentCallback callback) {
        this.callback = callback;
    }

    public final void register(BaseController controller) {
        this.controllers.add(controller);
    }
}
