package unnamed;

import android.view.View;
import android.webkit.WebView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.mibetix.nev.MainActivity;

/**
 * MainActivity's answers to the notification permission request and to pull to refresh; each
 * instance serves one of these roles.
 */
public final class MainActivityCallback implements SwipeRefreshLayout.OnRefreshListener, SwipeRefreshLayout.OnChildScrollUpCallback {
    public final MainActivity activity;

    public MainActivityCallback(MainActivity activity) {
        this.activity = activity;
    }

    /** The permission answer: a grant posts the notification; the banner follows either way. */
    public final void onActivityResult(boolean granted) {
        if (granted) {
            NevUtils.showPersistentNotification(activity);
        }
        activity.updateNotificationBanner();
    }

    @Override
    public final void onRefresh() {
        WebView webView = activity.webView;
        if (webView == null) { KotlinIntrinsics.throwUninitializedProperty("webView"); throw null; }
        webView.reload();
    }

    /** Pull to refresh starts only when the page is scrolled to its top. */
    @Override
    public final boolean canChildScrollUp(SwipeRefreshLayout parent, View child) {
        WebView webView = activity.webView;
        if (webView == null) { KotlinIntrinsics.throwUninitializedProperty("webView"); throw null; }
        return webView.getScrollY() > 0;
    }
}
