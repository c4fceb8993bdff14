package unnamed;

import java.util.ArrayList;

/** Offers a back press to the callbacks of started owners, newest first. */
public final class BackPressedDispatcher {
    public final ArrayList<BackCallback> callbacks = new ArrayList<>();

    /** The callback takes presses only while its owner is started. */
    public final void addCallback(BackCallback callback, LifecycleHost owner) {
        owner.getLifecycle().addObserver((host, event) -> {
            if (event == LifecycleEvent.ON_START) {
                callbacks.add(callback);
            } else if (event == LifecycleEvent.ON_STOP) {
                callbacks.remove(callback);
            }
        });
    }

    /** Returns whether an enabled callback took the press. */
    public final boolean onBackPressed() {
        for (int i = callbacks.size() - 1; i >= 0; i--) {
            BackCallback callback = callbacks.get(i);
            if (callback.isEnabled()) {
                callback.handleOnBackPressed();
                return true;
            }
        }
        return false;
    }
}
