package unnamed;

import android.app.Activity;
import android.os.Bundle;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * The app's activities: moves lifecycleRegistry along with the activity, so observers registered
 * in a constructor come alive at start, hands permission answers to activityResultRegistry and
 * back presses to the dispatcher.
 */
public class BaseActivity extends Activity implements LifecycleHost {
    /** Numbers the registry keys of all activities, so no two share a key. */
    public static final AtomicInteger nextRequestCode = new AtomicInteger();

    public final LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this);
    public final ActivityResultRegistry activityResultRegistry = new ActivityResultRegistry(this);
    public final BackPressedDispatcher backPressedDispatcher = new BackPressedDispatcher();

    @Override
    public final LifecycleRegistry getLifecycle() {
        return lifecycleRegistry;
    }

    public final BackPressedDispatcher getBackPressedDispatcher() {
        return backPressedDispatcher;
    }

    // Moves up are told after the activity's own step, moves down before it.
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycleRegistry.handleLifecycleEvent(LifecycleEvent.ON_CREATE);
    }

    @Override
    protected void onStart() {
        super.onStart();
        lifecycleRegistry.handleLifecycleEvent(LifecycleEvent.ON_START);
    }

    @Override
    protected void onResume() {
        super.onResume();
        lifecycleRegistry.handleLifecycleEvent(LifecycleEvent.ON_RESUME);
    }

    @Override
    protected void onPause() {
        lifecycleRegistry.handleLifecycleEvent(LifecycleEvent.ON_PAUSE);
        super.onPause();
    }

    @Override
    protected void onStop() {
        lifecycleRegistry.handleLifecycleEvent(LifecycleEvent.ON_STOP);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        lifecycleRegistry.handleLifecycleEvent(LifecycleEvent.ON_DESTROY);
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (!activityResultRegistry.dispatchResult(requestCode, grantResults)) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /** The activity finishes only when no enabled callback takes the press. */
    @Override
    public void onBackPressed() {
        if (!backPressedDispatcher.onBackPressed()) {
            super.onBackPressed();
        }
    }
}
