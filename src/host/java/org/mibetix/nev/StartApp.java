package org.mibetix.nev;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app in its host here, Robolectric, the way the launcher or the share sheet does, and
 * prints what the main screen shows. Run it with
 * {@code mvn -q test -Dtest=StartApp [-Dnev.link="some text with a link"]}.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        String link = System.getProperty("nev.link");
        Intent intent;
        if (link == null || link.isEmpty()) {
            intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("org.mibetix.nev");
        } else {
            intent = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, link);
            ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
            intent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        }
        // The activity is the one the manifest resolves the intent to.
        MainActivity activity = (MainActivity) Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        WebView webView = activity.findViewById(R.id.webview);
        System.out.println("loaded URL:     " + shadowOf(webView).getLastLoadedUrl());
        System.out.println("first spinner:  " + shown(activity.findViewById(R.id.initial_spinner)));
        System.out.println("error screen:   " + shown(activity.findViewById(R.id.error_layout)));
        View banner = activity.findViewById(R.id.notification_banner);
        System.out.println("banner:         " + shown(banner) + (banner.getVisibility() == View.VISIBLE
                ? " \"" + activity.notificationBannerText.getText() + "\" [" + activity.notificationBannerButton.getText() + "]" : ""));
    }

    private static String shown(View view) {
        return view.getVisibility() == View.VISIBLE ? "visible" : "hidden";
    }
}
