package unnamed;

import java.util.ArrayList;

/**
 * Something whose animation AnimationCallbacks follows. Its listeners hear of the animation's
 * start and end unless it was cancelled.
 */
public class AnimationHost {
    /**
     * May be null, when no one listens.
     */
    public ArrayList listeners;
    public boolean cancelled;
    /**
     * Set once the animation has ended, before the listeners hear of it.
     */
    public boolean finished;

    public static void finishAnimation(AnimationHost host) {
        host.finished = true;
    }
}
