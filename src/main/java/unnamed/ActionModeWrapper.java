package unnamed;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

/**
 * Stands between a TextView and its action mode callback on API 26 and 27; every call goes on
 * to wrapped, which NevUtils.unwrapActionModeCallback hands back.
 */
public final class ActionModeWrapper implements ActionMode.Callback {
    public final ActionMode.Callback wrapped;

    /**
     * The TextView is the one the callback serves; plain delegation needs nothing from it.
     */
    public ActionModeWrapper(ActionMode.Callback callback, TextView textView) {
        this.wrapped = callback;
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        return wrapped.onCreateActionMode(mode, menu);
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        return wrapped.onPrepareActionMode(mode, menu);
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        return wrapped.onActionItemClicked(mode, item);
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        wrapped.onDestroyActionMode(mode);
    }
}
