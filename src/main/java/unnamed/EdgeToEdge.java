package unnamed;

import android.app.Activity;

/** Edge to edge for an activity's window; NevUtils.setEdgeToEdge does the work per API level. */
public final class EdgeToEdge {
    private EdgeToEdge() {
    }

    public static void enable(Activity activity) {
        NevUtils.setEdgeToEdge(activity.getWindow());
    }
}
