/*
 * Turns a press on an anchor view into touch input for a popup list. A drag that leaves the anchor
 * starts forwarding, and later events are moved into the list's coordinates and passed to it.
 * Subclasses supply the popup and decide in onForwardingStarted whether forwarding begins.
 * onForwardingStopped by default dismisses a showing popup. onTouch keeps touchHandled and
 * activePointerId across events. The two press runnables posted on down are removed on up, on
 * cancel or when the pointer leaves the anchor. Detach removes only the first of them.
 */
package unnamed;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public abstract class ForwardingTouchListener implements View.OnTouchListener, View.OnAttachStateChangeListener {
    public final View anchorView;
    public final float touchSlop;
    public final int tapTimeout;
    public final int longPressTimeout;

    /**
     * Reused for both screen-location lookups in onTouch, so no array is made per event.
     */
    public final int[] locationBuffer = new int[2];

    /**
     * Pointer id taken on down; move checks and forwarding follow only this pointer. It is reset
     * to -1 on detach.
     */
    public int activePointerId;
    /**
     * True while events are being forwarded; it holds the result of the previous onTouch.
     */
    public boolean touchHandled;
    public PressRunnable disallowInterceptRunnable;
    public PressRunnable triggerLongPressRunnable;

    public ForwardingTouchListener(View anchorView) {
        this.anchorView = anchorView;
        anchorView.setLongClickable(true);
        anchorView.addOnAttachStateChangeListener(this);
        this.touchSlop = ViewConfiguration.get(anchorView.getContext()).getScaledTouchSlop();
        this.tapTimeout = ViewConfiguration.getTapTimeout();
        // Midpoint of the tap and long-press timeouts, using integer division. For example, a 100
        // ms tap timeout and a 400 ms long press give (400 + 100) / 2 = 250 ms.
        this.longPressTimeout = (ViewConfiguration.getLongPressTimeout() + this.tapTimeout) / 2;
    }

    public abstract PopupController getPopup();

    public abstract boolean onForwardingStarted();

    /**
     * Returning true ends forwarding, because onTouch stores the negation of this result as
     * touchHandled.
     */
    public boolean onForwardingStopped() {
        PopupController popup = this.getPopup();
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }

        return true;
    }

    /**
     * A runnable that has not been created yet is skipped.
     */
    public final void cancelPendingPress() {
        if (this.triggerLongPressRunnable != null) {
            this.anchorView.removeCallbacks(this.triggerLongPressRunnable);
        }

        if (this.disallowInterceptRunnable != null) {
            this.anchorView.removeCallbacks(this.disallowInterceptRunnable);
        }

    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // Previous state. It is ORed into the return value, so the event that ends forwarding is
        // still reported as consumed.
        boolean isHandled = this.touchHandled;
        boolean handled;

        done:
        {
            if (isHandled) {
                PopupController popup = this.getPopup();
                if (popup != null && popup.isShowing()) {
                    PopupListView popupListView = popup.getListView();
                    if (popupListView != null && popupListView.isShown()) {
                        // Translate the event from the anchor's coordinates into the popup list's
                        MotionEvent forwardedEvent = MotionEvent.obtainNoHistory(event);
                        int[] location = this.locationBuffer;
                        this.anchorView.getLocationOnScreen(location);
                        forwardedEvent.offsetLocation(location[0], location[1]);
                        popupListView.getLocationOnScreen(location);
                        forwardedEvent.offsetLocation(-location[0], -location[1]);
                        // The tracked pointer id is passed so the list follows the same finger
                        // that started the drag.
                        boolean forwarded = popupListView.forwardTouchEvent(forwardedEvent, this.activePointerId);
                        // The copy came from obtainNoHistory and is released here, whatever the
                        // list returned.
                        forwardedEvent.recycle();
                        int action = event.getActionMasked();
                        // Up and cancel end forwarding even when the list took the event.
                        if (forwarded && action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL) {
                            handled = true;
                            break done;
                        }
                    }
                }

                // Reached when the popup or list is gone, when the list refused the event, or on
                // up or cancel. Forwarding goes on only if onForwardingStopped returns false.
                handled = !onForwardingStopped();
            } else {
                observed:
                {
                    // A disabled anchor never starts forwarding; handled stays false.
                    if (this.anchorView.isEnabled()) {
                        int action = event.getActionMasked();
                        switch (action) {
                            case MotionEvent.ACTION_DOWN:
                                // On down the event holds one pointer, so index 0 gives the id to
                                // track.
                                this.activePointerId = event.getPointerId(0);
                                if (this.disallowInterceptRunnable == null) {
                                    this.disallowInterceptRunnable = new PressRunnable(this, 0);
                                }

                                // The runnables are made once and reused.
                                this.anchorView.postDelayed(this.disallowInterceptRunnable, this.tapTimeout);
                                if (this.triggerLongPressRunnable == null) {
                                    this.triggerLongPressRunnable = new PressRunnable(this, 1);
                                }

                                // The second runnable fires later than the first, at the shortened
                                // long-press delay.
                                this.anchorView.postDelayed(this.triggerLongPressRunnable, this.longPressTimeout);
                                break;
                            case MotionEvent.ACTION_UP:
                            case MotionEvent.ACTION_CANCEL:
                                this.cancelPendingPress();
                                break;
                            case MotionEvent.ACTION_MOVE:
                                // If the tracked pointer is not in this event, the index is
                                // negative and the move is ignored.
                                int pointerIndex = event.findPointerIndex(this.activePointerId);
                                if (pointerIndex >= 0) {
                                    float x = event.getX(pointerIndex);
                                    float y = event.getY(pointerIndex);
                                    float slop = this.touchSlop;
                                    // Inside means -slop <= x < width + slop, and the same for y.
                                    // With slop 8 and a 100-wide anchor, x from -8 up to but not
                                    // including 108 is inside.
                                    float minBound = -slop;
                                    // Start forwarding once the pointer leaves the anchor (plus slop)
                                    if (!(x >= minBound) || !(y >= minBound) || !(x < (this.anchorView.getRight() - this.anchorView.getLeft()) + slop) || !(y < (this.anchorView.getBottom() - this.anchorView.getTop()) + slop)) {
                                        this.cancelPendingPress();
                                        // Asked before onForwardingStarted, so parents stop
                                        // intercepting even when forwarding does not start.
                                        this.anchorView.getParent().requestDisallowInterceptTouchEvent(true);
                                        if (this.onForwardingStarted()) {
                                            handled = true;
                                            break observed;
                                        }
                                    }
                                }
                                break;
                        }
                    }

                    handled = false;
                }

                if (handled) {
                    // Cancel the touch on the anchor view now that the popup takes over
                    long now = SystemClock.uptimeMillis();
                    // Coordinates and meta state are zero.
                    MotionEvent cancel = MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, 0.0F, 0.0F, 0);
                    // The synthetic cancel makes the anchor drop its own pressed or long-press
                    // handling.
                    this.anchorView.onTouchEvent(cancel);
                    cancel.recycle();
                }
            }
        }

        this.touchHandled = handled;
        return handled || isHandled;
    }

    @Override
    public final void onViewAttachedToWindow(View v) {
    }

    @Override
    public final void onViewDetachedFromWindow(View v) {
        // Detach clears the forwarding state so the next attach starts fresh.
        this.touchHandled = false;
        this.activePointerId = -1;
        if (this.disallowInterceptRunnable != null) {
            this.anchorView.removeCallbacks(this.disallowInterceptRunnable);
        }
    }
}
