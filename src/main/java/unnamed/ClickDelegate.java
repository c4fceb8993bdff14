package unnamed;

import android.view.View;

/**
 * Click listener for a DialogController, chosen by kind. Kind 1 handles the dialog's buttons:
 * positive, negative and neutral each close the dialog. Other kinds do nothing.
 */
public final class ClickDelegate implements View.OnClickListener {
    public final int kind;
    public final DialogController controller;

    public ClickDelegate(int kind, DialogController controller) {
        this.kind = kind;
        this.controller = controller;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 1: {
                DialogController controller = this.controller;
                if (view != controller.positiveButton && view != controller.negativeButton && view != controller.neutralButton) {
                    break;
                }
                // The dialog is held weakly; once it is gone there is nothing to close.
                DialogInterfaceHolder holder = controller.dialogRef.ref.get();
                if (holder != null) {
                    holder.getDelegate().dismiss();
                }
                break;
            }
            default:
                break;
        }
    }
}
