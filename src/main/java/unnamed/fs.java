package unnamed;

import java.util.WeakHashMap;

/** Per-view state kept without holding the views alive. */
public final class fs {
    public static final WeakHashMap a = new WeakHashMap();

    private fs() {
    }
}
