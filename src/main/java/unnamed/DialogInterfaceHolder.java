package unnamed;

import android.app.Dialog;

/**
 * The dialog a DialogController builds into. Window features and dismissal go to the dialog
 * itself.
 */
public final class DialogInterfaceHolder {
    public final Dialog dialog;

    public DialogInterfaceHolder(Dialog dialog) {
        this.dialog = dialog;
    }

    public final Dialog getDelegate() {
        return this.dialog;
    }
}
