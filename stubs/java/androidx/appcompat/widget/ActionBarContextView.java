package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewPropertyAnimator;
import android.widget.FrameLayout;

/**
 * Stand-in for AppCompat's action mode bar, which no package serves under these names: a
 * FrameLayout whose visibility the action mode's animation callbacks set.
 */
public class ActionBarContextView extends FrameLayout {
    /** The running show or hide animation, if any. */
    public ViewPropertyAnimator f;

    public ActionBarContextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the bar as its animation starts. */
    public static void a(ActionBarContextView view) {
        view.setVisibility(VISIBLE);
    }

    /** Gives the bar its final visibility once its animation ends. */
    public static void b(ActionBarContextView view, int visibility) {
        view.setVisibility(visibility);
    }
}
