package unnamed;

import android.app.Activity;

/** Edge to edge for an activity's window; NevUtils.setEdgeToEdge does the work per API level. */
public final class wa {
    private wa() {
    }

    public static void a(Activity activity) {
        NevUtils.setEdgeToEdge(activity.getWindow());
    }
}
