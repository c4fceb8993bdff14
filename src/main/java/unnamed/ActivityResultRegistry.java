package unnamed;

import android.app.Activity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * Gives each registered key a request code, launches the permission request under it, and hands
 * the answer to the callback registered under the key.
 */
public final class ActivityResultRegistry {
    public final Activity activity;
    public final LinkedHashMap<String, Integer> keyToRc = new LinkedHashMap<>();
    public final HashMap<Integer, String> rcToKey = new HashMap<>();
    public final LinkedHashMap<String, LifecycleContainer> keyToLifecycleContainers = new LinkedHashMap<>();
    /** Keys whose request is out and not yet answered. */
    public final ArrayList<String> launchedKeys = new ArrayList<>();
    /** Registrations whose activity is started; only these hear answers. */
    public final LinkedHashMap<String, ActivityResultRegistration> keyToCallback = new LinkedHashMap<>();
    // Codes start at 0x10000, as AndroidX's do, above those an app picks by hand.
    public int nextRc = 0x10000;

    public ActivityResultRegistry(Activity activity) {
        this.activity = activity;
    }

    /** A key keeps the request code it was first given. */
    public final void registerKey(String key) {
        if (keyToRc.get(key) != null) {
            return;
        }
        int rc = nextRc++;
        keyToRc.put(key, rc);
        rcToKey.put(rc, key);
    }

    public final void onLaunch(int requestCode, PermissionRequestContract contract) {
        activity.requestPermissions(new String[]{"android.permission.POST_NOTIFICATIONS"}, requestCode);
    }

    /**
     * Returns false for a request code no key holds. An answer that arrives while no callback is
     * connected is dropped; MainActivity re-reads the permission in onResume anyway.
     */
    public final boolean dispatchResult(int requestCode, int[] grantResults) {
        String key = rcToKey.get(requestCode);
        if (key == null) {
            return false;
        }
        launchedKeys.remove(key);
        ActivityResultRegistration registration = keyToCallback.get(key);
        if (registration != null) {
            registration.callback.onActivityResult(registration.contract.parseResult(grantResults));
        }
        return true;
    }
}
