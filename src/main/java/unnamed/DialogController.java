/*
 * Holds the state of an alert dialog: its title, icon, message, buttons, list adapter and custom
 * view. The constructor reads layout resource ids and a show-title flag from the theme's
 * alertDialogStyle. It then asks the dialog's delegate for a window without a title.
 * inflateOrReplace chooses between two candidate views and inflates a ViewStub when one is chosen.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewStub;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AlertController;
import androidx.core.widget.NestedScrollView;

import java.lang.ref.WeakReference;

import org.mibetix.nev.R;

public final class DialogController {

    public CharSequence title;
    public AlertController.RecycleListView listView;
    public final DialogInterfaceHolder dialogInterface;
    public final Window window;
    public TextView titleView;
    public View customView;
    public final int customLayoutRes;
    public Drawable icon;
    public ImageView iconView;
    public TextView messageView;
    public final int buttonPanelLayoutRes;
    public Button positiveButton;
    public Button negativeButton;
    public Button neutralButton;
    public final int listLayoutRes;
    public final int listItemLayoutRes;
    public ListAdapter adapter;
    public int checkedItem;
    public final boolean showTitle;
    public final ClickDelegate handler;
    public NestedScrollView scrollView;
    public final Context context;
    public final WeakDialogRef dialogRef;
    
    public DialogController(Context context, DialogInterfaceHolder dialogInterface, Window window) {
        // -1 means no list item is checked.
        this.checkedItem = -1;
        this.handler = new ClickDelegate(1, this);
        this.context = context;
        this.dialogInterface = dialogInterface;
        this.window = window;
        // The dialog is held only through a WeakReference, so this reference alone does not keep
        // it alive.
        WeakDialogRef dialogRef = new WeakDialogRef();
        dialogRef.ref = new WeakReference<>(dialogInterface);
        this.dialogRef = dialogRef;
        // The numbers passed to getResourceId and getBoolean below are positions in
        // StyleAttributes.attrs, not resource ids.
        TypedArray ta = context.obtainStyledAttributes(null, StyleAttributes.attrs, R.attr.alertDialogStyle, 0);
        this.buttonPanelLayoutRes = ta.getResourceId(0, 0);
        ta.getResourceId(2, 0);
        this.listLayoutRes = ta.getResourceId(4, 0);
        ta.getResourceId(5, 0);
        this.customLayoutRes = ta.getResourceId(7, 0);
        this.listItemLayoutRes = ta.getResourceId(3, 0);
        this.showTitle = ta.getBoolean(6, true);
        ta.getDimensionPixelSize(1, 0);
        // The TypedArray must not be read after recycle, so every value is taken first.
        ta.recycle();

        // Window features must be requested before the dialog's content is set.
        dialogInterface.getDelegate().requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /**
     * Returns existing if it is non-null, otherwise replacement, and inflates the chosen view if
     * it is a ViewStub. When existing wins, a non-null replacement is first detached from its
     * parent. If both are null the result is null, and a chosen view that is not a ViewGroup
     * throws ClassCastException.
     */
    public static ViewGroup inflateOrReplace(View existing, View replacement) {
        if (existing == null) {
            if (replacement instanceof ViewStub) {
                replacement = ((ViewStub) replacement).inflate();
            }
            return (ViewGroup) replacement;
        }
        if (replacement != null) {
            ViewParent parent = replacement.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(replacement);
            }
        }
        // ViewStub.inflate swaps the stub for its layout in the parent and returns the new view.
        if (existing instanceof ViewStub) {
            existing = ((ViewStub) existing).inflate();
        }
        return (ViewGroup) existing;
    }
}
