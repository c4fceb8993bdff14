/*
 * Tracks the visibility animation of an ActionBarContextView. onStart shows the view and clears
 * the cancel flag. onCancel sets the flag, and onFinish applies savedVisibility only when the flag
 * is clear.
 */
package unnamed;

import androidx.appcompat.widget.ActionBarContextView;

public final class ActionModeCallback implements ActionModeListener {

    public final ActionBarContextView actionBarContextView;
    /**
     * Set by onCancel and cleared by onStart. While it is set, onFinish does nothing.
     */
    public boolean canceled;
    /**
     * Visibility applied to the view when an animation finishes without being cancelled.
     */
    public int savedVisibility;

    public ActionModeCallback(ActionBarContextView actionBarContextView) {
        this.actionBarContextView = actionBarContextView;
        this.canceled = false;
    }

    @Override
    public void onCancel() {
        this.canceled = true;
    }

    @Override
    public void onStart() {
        ActionBarContextView.showForAnimation(this.actionBarContextView);
        this.canceled = false;
    }

    @Override
    public void onFinish() {
        if (this.canceled) {
            return;
        }
        ActionBarContextView actionBarContextView = this.actionBarContextView;
        // Clears the finished animation reference before the final visibility is set.
        actionBarContextView.visibilityAnimation = null;
        ActionBarContextView.setFinalVisibility(actionBarContextView, this.savedVisibility);
    }
}
