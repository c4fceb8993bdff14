package unnamed;

import android.os.Trace;

/**
 * API 29 and up: Trace answers in public API, so no reflection is needed.
 */
public final class TraceHelper {
    public static boolean isTagEnabled() {
        return Trace.isEnabled();
    }
}
