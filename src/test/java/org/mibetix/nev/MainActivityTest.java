/*
 * Robolectric tests drive MainActivity through its lifecycle and play the WebView's part by
 * calling its WebViewClient callbacks by hand. They then check view visibility, the reload and
 * back counts kept by the shadow WebView, and the intents the activity starts. Shared helpers
 * build launch intents, fake main-frame requests and a host-lookup error, replay a pull gesture,
 * fire the registered network callbacks and tap a button's label. The settings test in
 * WidgetsAndSettingsTest reuses tapWord.
 */
package org.mibetix.nev;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebViewClient;
import android.widget.TextView;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * BASE is the start page that every built URL begins with. PERM is the notification permission
     * that the launch asks for when it is not yet granted.
     */
    static final String BASE = "https://webapp.example/", PERM = "android.permission.POST_NOTIFICATIONS";

    /**
     * setup() takes the activity through create, start, post-create, resume and visible. The
     * returned controller therefore holds an on-screen activity whose first loadUrl has already
     * happened.
     */
    static ActivityController<MainActivity> start(Intent i) {
        return Robolectric.buildActivity(MainActivity.class, i).setup();
    }

    static Intent launcher() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
    }

    /**
     * A request that always reports a main-frame GET with a user gesture and null headers. The
     * activity's client sees only these answers plus the parsed URL.
     */
    static WebResourceRequest req(String u) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(u); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return null; }
        };
    }

    /**
     * A host-lookup failure, used by the tests to put the activity into its error state.
     */
    static final WebResourceError ERR = new WebResourceError() {
        public int getErrorCode() { return WebViewClient.ERROR_HOST_LOOKUP; }
        public CharSequence getDescription() { return "offline"; }
    };

    /**
     * Signals that the network is back by calling onAvailable on each callback registered with the
     * shadow ConnectivityManager. It passes null as the network, so it works only while those
     * callbacks ignore their argument.
     */
    static void networkBack(MainActivity a) {
        for (ConnectivityManager.NetworkCallback cb : shadowOf(a.getSystemService(ConnectivityManager.class)).getNetworkCallbacks())
            cb.onAvailable(null);
    }

    static void pull(ViewGroup v) {
        long t = SystemClock.uptimeMillis();
        // Action codes 0, 2 and 1 are down, move and up, all at x 100. The finger goes down at y
        // 10, moves to 160 and 610, then lifts: a 600-pixel downward drag.
        for (int[] e : new int[][] {{0, 10}, {2, 160}, {2, 610}, {1, 610}})
            v.dispatchTouchEvent(MotionEvent.obtain(t, t, e[0], 100, e[1], 0));
        // Nothing draws here on its own: the spinner's animation is dated back so two draws end it.
        for (int i = 0; i < v.getChildCount(); i++)
            if (v.getChildAt(i).getAnimation() != null) v.getChildAt(i).getAnimation().setStartTime(-99999);
        // The 480x800 bitmap gives draw a real target; its pixels are never checked.
        Canvas cv = new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888));
        v.draw(cv);
        v.draw(cv);
    }

    // Taps the middle of the word that stands over a button, as a finger does, and returns the word.
    static CharSequence tapWord(View button) {
        // The label is taken as child 1 of the button's parent, so the cast fails if the layout
        // puts another view there.
        ViewGroup box = (ViewGroup) button.getParent();
        TextView word = (TextView) box.getChildAt(1);
        long t = SystemClock.uptimeMillis();
        // Down and up go to the parent box, not the button. The test therefore passes only if a
        // touch on the box reaches the click handler.
        for (int e : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP})
            box.dispatchTouchEvent(MotionEvent.obtain(t, t, e, word.getWidth() / 2f, word.getHeight() / 2f, 0));
        // The click from an up event is posted, so the looper must run before the label is read.
        shadowOf(Looper.getMainLooper()).idle();
        return word.getText();
    }

    /**
     * The last URL given to loadUrl on the current activity's WebView, as the shadow recorded it.
     */
    static String url(ActivityController<MainActivity> c) {
        return shadowOf(c.get().webView).getLastLoadedUrl();
    }

    // Job 1: launch, first page, error and Retry, network back, pull to refresh, back, settings.
    @Test
    public void mainScreen() {
        MainActivity a = start(launcher()).get();
        ShadowWebView w = shadowOf(a.webView);
        WebViewClient client = w.getWebViewClient();
        // A launcher intent carries no link, so the bare start page loads.
        assertEquals(BASE, w.getLastLoadedUrl());
        assertEquals(View.VISIBLE, a.initialSpinner.getVisibility());
        // The shadow WebView loads nothing, so page start and finish are announced by hand.
        // Finishing the first page hides the initial spinner.
        client.onPageStarted(a.webView, BASE, null);
        client.onPageFinished(a.webView, BASE);
        assertEquals(View.GONE, a.initialSpinner.getVisibility());

        client.onReceivedError(a.webView, req(BASE), ERR);
        assertEquals(View.VISIBLE, a.errorLayout.getVisibility());
        assertEquals(View.GONE, a.webView.getVisibility());
        // Retry hides the error screen and reloads once.
        a.retryButton.performClick();
        assertEquals(View.GONE, a.errorLayout.getVisibility());
        assertEquals(1, w.getReloadInvocations());

        // After a second error, the network returning shows the page again and adds a reload
        // without any tap, bringing the count to 2. The pull at the top of the page makes it 3.
        client.onReceivedError(a.webView, req(BASE), ERR);
        networkBack(a);
        assertEquals(View.VISIBLE, a.webView.getVisibility());
        assertEquals(2, w.getReloadInvocations());
        pull(a.swipeRefresh);
        assertEquals(3, w.getReloadInvocations());

        // With history available and a second page visited, back goes back inside the WebView
        // rather than finishing.
        w.setCanGoBack(true);
        client.doUpdateVisitedHistory(a.webView, BASE + "b", false);
        a.onBackPressed();
        assertEquals(1, w.getGoBackInvocations());
        assertFalse(a.isFinishing());

        assertEquals("Settings", tapWord(a.settingsButton));
        assertEquals(SettingsActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    // Job 1 rules: what back, the network and pull do in other states; off-site links; crash rebuild.
    @Test
    public void mainScreenRules() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERM);
        ActivityController<MainActivity> c = start(launcher());
        MainActivity a = c.get();
        ShadowWebView w = shadowOf(a.webView);
        WebViewClient client = w.getWebViewClient();
        // Here no error is showing, so the network returning causes no reload. The page is also
        // scrolled 300 pixels down, so the same pull neither refreshes nor reloads; both leave the
        // count at 0.
        networkBack(a);
        a.webView.scrollTo(0, 300);
        pull(a.swipeRefresh);
        assertFalse(a.swipeRefresh.isRefreshing());
        assertEquals(0, w.getReloadInvocations());

        // While the error screen shows, the first back only dismisses it without touching history.
        // The second back, with no history, finishes the activity.
        client.onReceivedError(a.webView, req(BASE), ERR);
        a.onBackPressed();
        assertEquals(View.GONE, a.errorLayout.getVisibility());
        assertEquals(0, w.getGoBackInvocations());
        a.onBackPressed();
        assertTrue(a.isFinishing());

        // A subdomain of the portal host stays in the WebView. A host that only shares its
        // trailing letters, without the dot, is handed out as an ACTION_VIEW intent with the same
        // URL.
        assertFalse(client.shouldOverrideUrlLoading(a.webView, req("https://shop.portal.example/x")));
        assertNull(shadowOf(a).getNextStartedActivity());
        assertTrue(client.shouldOverrideUrlLoading(a.webView, req("https://notportal.example/x")));
        Intent view = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://notportal.example/x", view.getDataString());

        // A new link replaces the page: a renderer crash before it starts rebuilds with the new link.
        client.onPageStarted(a.webView, BASE + "old", null);
        c.newIntent(new Intent().putExtra("share_url", "https://x.example/"));
        android.webkit.WebView old = a.webView;
        // Returning true tells the WebView that the app handled the renderer's death. The null
        // detail works only while the handler does not read it.
        assertTrue(client.onRenderProcessGone(old, null));
        assertNotSame(old, a.webView);
        assertEquals(BASE + "?prefill=https%3A%2F%2Fx.example%2F", url(c));
    }

    // Job 2: a shared link at launch and through onNewIntent; the page survives recreation.
    @Test
    public void sharedLink() {
        // The link sits inside prose with a trailing ")." that extraction drops. Only the bare
        // link is percent-encoded into the prefill parameter.
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, "see https://example.org/a).");
        ActivityController<MainActivity> c = start(send);
        assertEquals(BASE + "?prefill=https%3A%2F%2Fexample.org%2Fa", url(c));
        // In the share_url value, '?', '=' and '&' become %3F, %3D and %26, so they cannot split
        // the outer query.
        c.newIntent(new Intent().putExtra("share_url", "https://b.example/?q=1&r=2"));
        assertEquals(BASE + "?prefill=https%3A%2F%2Fb.example%2F%3Fq%3D1%26r%3D2", url(c));
        // An intent without a link leaves the page.
        c.newIntent(new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "no link"));
        assertEquals(BASE + "?prefill=https%3A%2F%2Fb.example%2F%3Fq%3D1%26r%3D2", url(c));
        // After recreation the test reads getUrl from the new WebView instead of the last loadUrl.
        // It must still hold the last shared link.
        c.recreate();
        assertEquals(BASE + "?prefill=https%3A%2F%2Fb.example%2F%3Fq%3D1%26r%3D2", c.get().webView.getUrl());
    }

    // Job 2 rules: which intents give a link.
    @Test
    public void startUrlRules() {
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "https://a.example/");
        // An empty share_url extra does not override the link found in the SEND text.
        assertEquals(BASE + "?prefill=https%3A%2F%2Fa.example%2F", MainActivity.buildStartUrl(new Intent(send).putExtra("share_url", "")));
        // Only text/plain SEND intents yield a link; the same intent typed as HTML gives the bare
        // start page.
        assertEquals(BASE, MainActivity.buildStartUrl(new Intent(send).setType("text/html")));
        // An intent marked as launched from history, or no intent at all, also gives the bare
        // start page.
        assertEquals(BASE, MainActivity.buildStartUrl(new Intent(send).addFlags(Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY)));
        assertEquals(BASE, MainActivity.buildStartUrl(null));
    }

    // Job 3: asks once; banner blocked, then Allow while the app may ask again; the answer; Dismiss.
    @Test
    public void notificationBanner() {
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<MainActivity> c = start(launcher());
        MainActivity a = c.get();
        // Without the permission granted, the launch asks exactly once, and only for PERM.
        PermissionsRequest r = shadowOf(a).getLastRequestedPermission();
        assertArrayEquals(new String[] {PERM}, r.requestedPermissions);
        // A result of -1 means denied. With no rationale allowed, the banner shows the blocked
        // text, and its button opens the app's notification settings.
        a.onRequestPermissionsResult(r.requestCode, r.requestedPermissions, new int[] {-1});
        assertEquals(View.VISIBLE, a.notificationBanner.getVisibility());
        assertEquals(a.getString(R.string.banner_blocked_text), a.notificationBannerText.getText().toString());
        a.notificationBannerButton.performClick();
        assertEquals("android.settings.APP_NOTIFICATION_SETTINGS", shadowOf(a).getNextStartedActivity().getAction());

        // Once the app may show a rationale, a new launch asks nothing by itself and shows the
        // Allow text instead. The request comes only from the banner button.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(PERM, true);
        MainActivity b = start(launcher()).get();
        assertNull(shadowOf(b).getLastRequestedPermission());
        assertEquals(a.getString(R.string.banner_allow_text), b.notificationBannerText.getText().toString());
        b.notificationBannerButton.performClick();
        r = shadowOf(b).getLastRequestedPermission();
        shadowOf(app).grantPermissions(PERM);
        // A grant result of 0 posts notification 1001 and hides the banner.
        b.onRequestPermissionsResult(r.requestCode, r.requestedPermissions, new int[] {0});
        assertNotNull(shadowOf(app.getSystemService(NotificationManager.class)).getNotification(1001));
        assertEquals(View.GONE, b.notificationBanner.getVisibility());

        // The dismissal on the first activity survives recreation, so the banner stays hidden.
        a.findViewById(R.id.notification_banner_dismiss).performClick();
        assertEquals(View.GONE, a.notificationBanner.getVisibility());
        c.recreate();
        assertTrue(c.get().bannerDismissed);
        assertEquals(View.GONE, c.get().notificationBanner.getVisibility());
    }

    // Job 3 rules: notifications turned off in Settings: nothing is asked, no banner.
    @Test
    public void bannerHiddenWhenTurnedOff() {
        // This is the switch value Settings stores in nev_prefs, committed before launch. With it
        // false, the activity neither asks for the permission nor shows the banner.
        RuntimeEnvironment.getApplication().getSharedPreferences("nev_prefs", 0).edit().putBoolean("notification_enabled", false).commit();
        MainActivity a = start(launcher()).get();
        assertNull(shadowOf(a).getLastRequestedPermission());
        assertEquals(View.GONE, a.notificationBanner.getVisibility());
    }
}
