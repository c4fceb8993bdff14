package unnamed;

import android.view.KeyEvent;
import android.widget.TextView;

import org.mibetix.nev.WidgetInputActivity;

/**
 * The keyboard's action key submits the widget sheet, whatever action the keyboard shows.
 */
public final class EditorActionListener implements TextView.OnEditorActionListener {
    public final WidgetInputActivity activity;

    public EditorActionListener(WidgetInputActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        this.activity.submitUrl();
        // Consumed, so the keyboard does not also run its default action.
        return true;
    }
}
