/*
 * Hosts a view that must implement CollapsibleActionView inside a FrameLayout with the same
 * context. A view of any other type fails the cast before it is added.
 */
package unnamed;

import android.view.CollapsibleActionView;
import android.view.View;
import android.widget.FrameLayout;

public final class CollapsibleActionWrapper extends FrameLayout implements ActionHost {
    public final CollapsibleActionView actionView;

    public CollapsibleActionWrapper(View view) {
        super(view.getContext());
        this.actionView = (CollapsibleActionView)view;
        this.addView(view);
    }
}
