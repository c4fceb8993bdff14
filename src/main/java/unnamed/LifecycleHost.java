package unnamed;

/** Something with a lifecycle, such as an activity; observers are told which host moved. */
public interface LifecycleHost {
    LifecycleRegistry getLifecycle();
}
