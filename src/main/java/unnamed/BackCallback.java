package unnamed;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import org.mibetix.nev.MainActivity;

/**
 * Back on the main screen (kind 1, the only one in use): leaves the error screen, else goes back a
 * page. MainActivity.updateBackCallback enables it only when one of these applies.
 */
public final class BackCallback {
    public final int kind;
    public final MainActivity activity;
    public boolean enabled;

    public BackCallback(int kind, MainActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    public final boolean isEnabled() {
        return enabled;
    }

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public final void handleOnBackPressed() {
        MainActivity activity = this.activity;
        LinearLayout errorLayout = activity.errorLayout;
        if (errorLayout == null) { KotlinIntrinsics.throwUninitializedProperty("errorLayout"); throw null; }
        if (errorLayout.getVisibility() == View.VISIBLE) {
            activity.showWebView();
            return;
        }
        WebView webView = activity.webView;
        if (webView == null) { KotlinIntrinsics.throwUninitializedProperty("webView"); throw null; }
        webView.goBack();
    }
}
