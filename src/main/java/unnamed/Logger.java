package unnamed;

import android.util.Log;

public final class Logger {
    public static final String TAG = "Nev";

    public static void error(String message) {
        Log.e(TAG, message);
    }

    /**
     * The count goes at the end of the message, which ends with a space for it.
     */
    public static void warnWithCount(String message, int count) {
        Log.w(TAG, message + count);
    }
}
