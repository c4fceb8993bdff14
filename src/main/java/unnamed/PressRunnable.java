package unnamed;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

/**
 * The two delayed presses ForwardingTouchListener posts on a down, chosen by kind: 0 (after the
 * tap timeout) keeps the anchor's parent from intercepting the gesture; 1 (after the averaged
 * long-press timeout, and any other kind) is the long press, which starts forwarding without a drag.
 */
public final class PressRunnable implements Runnable {
    public final ForwardingTouchListener listener;
    public final int kind;

    public PressRunnable(ForwardingTouchListener listener, int kind) {
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    public final void run() {
        ForwardingTouchListener listener = this.listener;
        View anchor = listener.anchorView;
        switch (this.kind) {
            case 0:
                anchor.getParent().requestDisallowInterceptTouchEvent(true);
                break;
            default:
                listener.cancelPendingPress();
                if (anchor.isEnabled() && listener.onForwardingStarted()) {
                    // The anchor's own press ends here; the popup has the rest of the gesture.
                    long now = SystemClock.uptimeMillis();
                    MotionEvent cancel = MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, 0.0F, 0.0F, 0);
                    anchor.onTouchEvent(cancel);
                    cancel.recycle();
                    listener.touchHandled = true;
                }
                break;
        }
    }
}
