package unnamed;

import androidx.lifecycle.a;

/** Something with a lifecycle, such as an activity; observers are told which host moved. */
public interface LifecycleHost {
    a getLifecycle();
}
