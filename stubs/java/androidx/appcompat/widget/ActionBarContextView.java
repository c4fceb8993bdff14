package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewPropertyAnimator;
import android.widget.FrameLayout;

/**
 * Stand-in for AppCompat's action mode bar, with the two visibility calls that the action mode's
 * animation callbacks make and AppCompat keeps to itself: a FrameLayout whose visibility they set.
 */
public class ActionBarContextView extends FrameLayout {
    /** The running show or hide animation, if any. */
    public ViewPropertyAnimator visibilityAnimation;

    public ActionBarContextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the bar as its animation starts. */
    public static void showForAnimation(ActionBarContextView view) {
        view.setVisibility(VISIBLE);
    }

    /** Gives the bar its final visibility once its animation ends. */
    public static void setFinalVisibility(ActionBarContextView view, int visibility) {
        view.setVisibility(visibility);
    }
}
