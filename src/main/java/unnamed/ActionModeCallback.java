package unnamed;

import androidx.appcompat.widget.ActionBarContextView;

public final class ActionModeCallback implements ActionModeListener {

    public final ActionBarContextView actionBarContextView;
    /**
     * Set by onInvalidate and cleared by onStart. While it is set, onFinish does nothing.
     */
    public boolean finished;
    /**
     * Passed to the context view in onFinish. Nothing in this class assigns it, so it keeps
     * whatever value was set from outside, or 0.
     */
    public int savedVisibility;

    public ActionModeCallback(ActionBarContextView actionBarContextView) {
        this.actionBarContextView = actionBarContextView;
        this.finished = false;
    }

    @Override
    public void onInvalidate() {
        this.finished = true;
    }

    @Override
    public void onStart() {
        ActionBarContextView.a(this.actionBarContextView);
        this.finished = false;
    }

    @Override
    public void onFinish() {
        if (this.finished) {
            return;
        }
        ActionBarContextView actionBarContextView = this.actionBarContextView;
        actionBarContextView.f = null;
        ActionBarContextView.b(actionBarContextView, this.savedVisibility);
    }
}
