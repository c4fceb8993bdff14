package unnamed;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

/**
 * The popup's list. Touches forwarded from the anchor press the item under the pointer, and
 * lifting the pointer over an item clicks it, so one drag can open the popup and pick an item.
 */
public class PopupListView extends ListView {
    public View pressedView;

    public PopupListView(Context context) {
        super(context);
    }

    /**
     * The event is in this list's coordinates. Returns false when the tracked pointer is gone or
     * the gesture was cancelled, which ends forwarding.
     */
    public boolean forwardTouchEvent(MotionEvent event, int pointerId) {
        int action = event.getActionMasked();
        int pointerIndex = event.findPointerIndex(pointerId);
        if (action == MotionEvent.ACTION_CANCEL || pointerIndex < 0) {
            this.clearPressedItem();
            return false;
        }
        int x = (int) event.getX(pointerIndex);
        int y = (int) event.getY(pointerIndex);
        int position = this.pointToPosition(x, y);
        if (position == INVALID_POSITION) {
            // Off the items nothing stays pressed, but the drag may still come back to one.
            this.clearPressedItem();
            return true;
        }
        View child = this.getChildAt(position - this.getFirstVisiblePosition());
        if (child != this.pressedView) {
            this.clearPressedItem();
            child.setPressed(true);
            this.pressedView = child;
        }
        // Lifting over an item picks it.
        if (action == MotionEvent.ACTION_UP) {
            this.clearPressedItem();
            this.performItemClick(child, position, this.getItemIdAtPosition(position));
        }
        return true;
    }

    public final void clearPressedItem() {
        if (this.pressedView != null) {
            this.pressedView.setPressed(false);
            this.pressedView = null;
        }
    }
}
