package unnamed;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import org.mibetix.nev.MainActivity;
import org.mibetix.nev.SettingsActivity;

/**
 * The main screen's buttons, by kind: 0 banner Allow, 1 banner when blocked, 2 banner Dismiss,
 * 3 Retry, 4 settings.
 */
public final class ClickHandler implements View.OnClickListener {
    public final MainActivity activity;
    public final int kind;

    public ClickHandler(MainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        MainActivity activity = this.activity;
        switch (this.kind) {
            case 0:
                activity.requestNotificationPermission();
                break;
            case 1:
                activity.openAppNotificationSettings();
                break;
            case 2:
                // updateNotificationBanner hides a dismissed banner.
                activity.bannerDismissed = true;
                activity.updateNotificationBanner();
                break;
            case 3:
                reloadPage(activity);
                break;
            default:
                activity.startActivity(new Intent(activity, SettingsActivity.class));
                break;
        }
    }

    /** Leaves the error screen and loads the page again; Retry and the network's return share it. */
    public static void reloadPage(MainActivity activity) {
        activity.showWebView();
        WebView webView = activity.webView;
        if (webView == null) { KotlinIntrinsics.throwUninitializedProperty("webView"); throw null; }
        webView.reload();
    }
}
