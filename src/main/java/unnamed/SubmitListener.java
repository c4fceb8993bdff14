/*
 * Click handler for both buttons of WidgetInputActivity's input sheet: kind 0 asks the activity to
 * submit the typed link, and every other kind, not only 1, just closes the sheet.
 */
package unnamed;

import android.view.View;

import org.mibetix.nev.WidgetInputActivity;

/**
 * The widget sheet's buttons, picked by kind: 0 submit, 1 cancel.
 */
public final class SubmitListener implements View.OnClickListener {
    public final WidgetInputActivity activity;
    public final int kind;

    public SubmitListener(WidgetInputActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                this.activity.submitUrl();
                return;
            default:
                this.activity.finish();
                return;
        }
    }
}
