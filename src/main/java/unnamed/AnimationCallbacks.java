/*
 * Forwards Animator callbacks to an AnimationHost, with kind choosing which event is used: kind 0
 * tells the host's listeners on start, kind 1 finishes the host and then tells them on end. Any
 * other kind only calls the adapter's default.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import java.util.ArrayList;

public final class AnimationCallbacks extends AnimatorListenerAdapter {
    public final int kind;
    public final AnimationHost host;

    public AnimationCallbacks(AnimationHost host, int kind) {
        super();
        this.kind = kind;
        this.host = host;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        switch (kind) {
            case 1:
                super.onAnimationEnd(animator);
                // The host is finished before any listener runs, so each onEnd call already sees
                // the host in its finished state.
                AnimationHost.finishAnimation(host);
                ArrayList listeners = this.host.listeners;
                // Listeners are skipped when the list is null or the host is marked cancelled.
                if (listeners != null && !this.host.cancelled) {
                    // Size is read once, so a listener added during the loop is not called this
                    // time.
                    int size = listeners.size();

                    for (int i = 0; i < size; ++i) {
                        ((AnimationHostListener) listeners.get(i)).onEnd(this.host);
                    }
                }
                break;
            default:
                super.onAnimationEnd(animator);
                break;
        }
    }

    @Override
    public void onAnimationStart(Animator animator) {
        switch (kind) {
            case 0:
                super.onAnimationStart(animator);
                ArrayList listeners = this.host.listeners;
                // Same guard as the end path: no list or a cancelled host means no onStart calls.
                if (listeners != null && !this.host.cancelled) {
                    int size = listeners.size();

                    for (int i = 0; i < size; ++i) {
                        ((AnimationHostListener) listeners.get(i)).onStart(this.host);
                    }
                }
                break;
            default:
                super.onAnimationStart(animator);
                break;
        }

    }
}
