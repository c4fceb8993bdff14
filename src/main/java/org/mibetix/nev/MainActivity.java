/*
 * Hosts the web app in a WebView, starting from a URL built from the launching intent, and
 * switches between the page and an error layout. A "share_url" extra or a shared plain-text link
 * becomes an encoded "prefill" query on the root URL. The lifecycle methods pause and resume the
 * WebView, save and restore its history together with the pending URL and the banner-dismissed
 * flag, and register a network callback in onStart that onStop drops. The "nev_prefs" preferences
 * carry flags between components: "pending_refresh" triggers a one-shot reload on resume,
 * "notification_enabled" gates the persistent notification, and
 * "notification_permission_requested" keeps onCreate from prompting more than once. After each
 * visibility or history change, updateBackCallback is called so that back handling tracks the
 * current screen.
 */
package org.mibetix.nev;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.CookieManager;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.progressindicator.CircularProgressIndicator;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Objects;

import unnamed.ActivityResultRegistration;
import unnamed.ActivityResultRegistry;
import unnamed.BackCallback;
import unnamed.BackPressedDispatcher;
import unnamed.BaseActivity;
import unnamed.ClickHandler;
import unnamed.EdgeToEdge;
import unnamed.InsetsListener;
import unnamed.KotlinIntrinsics;
import unnamed.LifecycleContainer;
import unnamed.LifecycleRegistry;
import unnamed.LifecycleState;
import unnamed.MainActivityCallback;
import unnamed.MainWebViewClient;
import unnamed.NetworkCallback;
import unnamed.NevUtils;
import unnamed.NotificationStatus;
import unnamed.PermissionLauncher;
import unnamed.PermissionRequestContract;
import unnamed.UnknownStatusException;
import unnamed.ViewCompatInsets;
import unnamed.WidgetUtils;

public final class MainActivity extends BaseActivity {
    /**
     * URL to load: the bare root until buildStartUrl, onNewIntent or the saved "pending_url" value
     * replaces it.
     */
    public String pendingUrl;
    /**
     * This class sets it only for an instance rebuilt from saved state; onResume honours
     * "pending_refresh" only while it is true.
     */
    public boolean initialLoadDone;
    public String savedUrl;
    public boolean loadError;
    public int retryCount;

    /**
     * Null from onStop until the next onStart, so onStop can tell whether a callback needs
     * unregistering.
     */
    public NetworkCallback networkCallback;
    /**
     * Created in onCreate; updateBackCallback throws if it runs before that.
     */
    public BackCallback backCallback;

    public WebView webView;
    public ProgressBar progress;
    public LinearLayout errorLayout;
    public Button retryButton;
    public SwipeRefreshLayout swipeRefresh;
    public CircularProgressIndicator initialSpinner;
    public ImageButton settingsButton;
    public LinearLayout notificationBanner;
    public TextView notificationBannerText;
    public Button notificationBannerButton;
    /**
     * When true, the banner stays hidden whatever the notification status; it survives recreation
     * under "banner_dismissed".
     */
    public boolean bannerDismissed;

    /**
     * Built in the constructor, because registration is rejected once the lifecycle is STARTED.
     */
    public final PermissionLauncher permissionLauncher;

    public MainActivity() {
        this.pendingUrl = "https://webapp.example/";
        // Registers the notification permission request; this must happen before the activity is started.
        PermissionRequestContract contract = new PermissionRequestContract(1);
        MainActivityCallback callback = new MainActivityCallback(this);
        ActivityResultRegistry registry = this.activityResultRegistry;
        // Each registration gets its own key from the shared counter, of the form "activity_rq#N";
        // requestNotificationPermission later uses this key to find the request code.
        String key = "activity_rq#" + nextRequestCode.getAndIncrement();
        LinkedHashMap keyToLifecycleContainers = registry.keyToLifecycleContainers;
        LifecycleRegistry lifecycle = lifecycleRegistry;
        // Any state at or beyond STARTED fails here, so this registration only works from
        // construction or an early creation step.
        if (lifecycle.currentState.compareTo(LifecycleState.STARTED) >= 0) {
            throw new IllegalStateException("LifecycleOwner " + this + " is attempting to register while current state is " + lifecycle.currentState + ". LifecycleOwners must call register before they are STARTED.");
        }
        registry.registerKey(key);
        // An existing container for the key is reused; otherwise a new one is bound to this
        // activity's lifecycle.
        LifecycleContainer lifecycleContainer = (LifecycleContainer) keyToLifecycleContainers.get(key);
        if (lifecycleContainer == null) {
            lifecycleContainer = new LifecycleContainer(lifecycle);
        }
        ActivityResultRegistration registration = new ActivityResultRegistration(registry, key, callback, contract);
        // The registration observes the lifecycle and is also kept in the container, and the
        // container is stored under the key so that later lookups by key find it.
        lifecycleContainer.lifecycle.addObserver(registration);
        lifecycleContainer.observers.add(registration);
        keyToLifecycleContainers.put(key, lifecycleContainer);
        this.permissionLauncher = new PermissionLauncher(registry, key, contract);
    }

    public static String buildStartUrl(Intent intent) {
        // Intents relaunched from the recents list are not handled again.
        if (intent != null && (intent.getFlags() & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) == 0) {
            String url = intent.getStringExtra("share_url");
            if (url != null && url.length() != 0) {
                String encodedUrl = Uri.encode(url);
                return "https://webapp.example/?prefill=" + encodedUrl;
            }
            if (KotlinIntrinsics.areEqual(intent.getAction(), "android.intent.action.SEND") && KotlinIntrinsics.areEqual(intent.getType(), "text/plain")) {
                String sharedText = intent.getStringExtra("android.intent.extra.TEXT");
                // A missing EXTRA_TEXT is turned into "" so extractUrl always receives a non-null
                // string.
                if (sharedText == null) sharedText = "";
                String extractedUrl = NevUtils.extractUrl(sharedText);
                if (extractedUrl != null) {
                    return "https://webapp.example/?prefill=" + Uri.encode(extractedUrl);
                }
            }
        }
        return "https://webapp.example/";
    }

    /**
     * Must run after webView is assigned; it throws if the field is still null.
     */
    public final void configureWebView() {
        if (this.webView == null) { KotlinIntrinsics.throwUninitializedProperty("webView"); throw null; }
        WebSettings settings = this.webView.getSettings();
        // JavaScript and DOM storage are on, so the web app can run scripts and keep local
        // storage.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // The page's own viewport decides the layout, at a fixed 100% text size, with pinch zoom
        // and zoom controls off.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(false);
        settings.setTextZoom(100);
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        // Cached responses are used according to their HTTP headers.
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // Media may start playing without a tap.
        settings.setMediaPlaybackRequiresUserGesture(false);
        // An HTTPS page cannot load HTTP subresources.
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        // Keeps the system user agent and appends an app marker, so the server can tell requests
        // from this app apart from browser ones.
        settings.setUserAgentString(settings.getUserAgentString() + " NevApp/1.0.2");
        if (webView == null) { KotlinIntrinsics.throwUninitializedProperty("webView"); throw null; }
        webView.setInitialScale(100);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Edge-to-edge drawing is switched on before the layout is set, and the insets listener on
        // the content view then handles system-bar padding.
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_main);
        View contentView = findViewById(android.R.id.content);
        InsetsListener insetsListener = new InsetsListener(5);
        ViewCompatInsets.setOnApplyWindowInsetsListener(contentView, insetsListener);
        // Each view lookup is required to succeed; a layout without one of these ids throws
        // NullPointerException here.
        View findViewById = findViewById(R.id.webview);
        Objects.requireNonNull(findViewById);
        this.webView = (WebView) findViewById;
        View findViewById2 = findViewById(R.id.progress);
        Objects.requireNonNull(findViewById2);
        this.progress = (ProgressBar) findViewById2;
        View findViewById3 = findViewById(R.id.error_layout);
        Objects.requireNonNull(findViewById3);
        this.errorLayout = (LinearLayout) findViewById3;
        View findViewById4 = findViewById(R.id.retry_button);
        Objects.requireNonNull(findViewById4);
        this.retryButton = (Button) findViewById4;
        View findViewById5 = findViewById(R.id.swipe_refresh);
        Objects.requireNonNull(findViewById5);
        this.swipeRefresh = (SwipeRefreshLayout) findViewById5;
        View findViewById6 = findViewById(R.id.initial_spinner);
        Objects.requireNonNull(findViewById6);
        this.initialSpinner = (CircularProgressIndicator) findViewById6;
        View findViewById7 = findViewById(R.id.settings_button);
        Objects.requireNonNull(findViewById7);
        this.settingsButton = (ImageButton) findViewById7;
        View findViewById8 = findViewById(R.id.notification_banner);
        Objects.requireNonNull(findViewById8);
        this.notificationBanner = (LinearLayout) findViewById8;
        View findViewById9 = findViewById(R.id.notification_banner_text);
        Objects.requireNonNull(findViewById9);
        this.notificationBannerText = (TextView) findViewById9;
        View findViewById10 = findViewById(R.id.notification_banner_button);
        Objects.requireNonNull(findViewById10);
        this.notificationBannerButton = (Button) findViewById10;
        View findViewById11 = findViewById(R.id.notification_banner_dismiss);
        Objects.requireNonNull(findViewById11);
        ((Button) findViewById11).setOnClickListener(new ClickHandler(this, 2));
        SwipeRefreshLayout swipeRefreshLayout = this.swipeRefresh;
        if (swipeRefreshLayout == null) { KotlinIntrinsics.throwUninitializedProperty("swipeRefresh"); throw null; }
        swipeRefreshLayout.setColorSchemeResources(R.color.nev_primary);
        SwipeRefreshLayout swipeRefreshLayout2 = this.swipeRefresh;
        if (swipeRefreshLayout2 == null) { KotlinIntrinsics.throwUninitializedProperty("swipeRefresh"); throw null; }
        swipeRefreshLayout2.setProgressBackgroundColorSchemeColor(Color.BLACK);
        SwipeRefreshLayout swipeRefreshLayout3 = this.swipeRefresh;
        if (swipeRefreshLayout3 == null) { KotlinIntrinsics.throwUninitializedProperty("swipeRefresh"); throw null; }
        // The same callback class serves as the pull-to-refresh listener and as the child
        // scroll-up check that decides when a pull may start.
        swipeRefreshLayout3.setOnRefreshListener(new MainActivityCallback(this));
        SwipeRefreshLayout swipeRefreshLayout4 = this.swipeRefresh;
        if (swipeRefreshLayout4 == null) { KotlinIntrinsics.throwUninitializedProperty("swipeRefresh"); throw null; }
        swipeRefreshLayout4.setOnChildScrollUpCallback(new MainActivityCallback(this));
        // The WebView is configured and its cookie policy set before the clients are attached and
        // any URL is loaded.
        configureWebView();
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        WebView webView2 = this.webView;
        if (webView2 == null) { KotlinIntrinsics.throwUninitializedProperty("webView"); throw null; }
        // Cookies from the loaded site are accepted, but third-party cookies are refused for this
        // WebView.
        cookieManager.setAcceptThirdPartyCookies(webView2, false);
        setupWebClients();
        Button retryButton = this.retryButton;
        if (retryButton == null) { KotlinIntrinsics.throwUninitializedProperty("retryButton"); throw null; }
        retryButton.setOnClickListener(new ClickHandler(this, 3));
        ImageButton settingsButton = this.settingsButton;
        if (settingsButton == null) { KotlinIntrinsics.throwUninitializedProperty("settingsButton"); throw null; }
        settingsButton.setOnClickListener(new ClickHandler(this, 4));
        // backCallback must exist before onRestoreInstanceState and onResume call
        // updateBackCallback.
        this.backCallback = new BackCallback(1, this);
        BackPressedDispatcher backPressedDispatcher = getBackPressedDispatcher();
        BackCallback backCallback = this.backCallback;
        if (backCallback == null) { KotlinIntrinsics.throwUninitializedProperty("backCallback"); throw null; }
        backPressedDispatcher.addCallback(backCallback, this);
        // Only a fresh start reads the intent. A recreated instance instead lets
        // onRestoreInstanceState restore the history or reload pendingUrl.
        if (savedInstanceState == null) {
            this.pendingUrl = MainActivity.buildStartUrl(getIntent());
            // applyPendingUrl runs only for a shared link, not for the plain root URL.
            if (!this.pendingUrl.equals("https://webapp.example/")) {
                KotlinIntrinsics.applyPendingUrl(this);
            }
            WebView webView3 = this.webView;
            if (webView3 == null) { KotlinIntrinsics.throwUninitializedProperty("webView"); throw null; }
            webView3.loadUrl(this.pendingUrl);
        } else {
            // An instance rebuilt from saved state is past its first load, so its spinner stays
            // hidden and onResume may reload for pending_refresh.
            this.initialLoadDone = true;
            CircularProgressIndicator circularProgressIndicator = this.initialSpinner;
            if (circularProgressIndicator == null) { KotlinIntrinsics.throwUninitializedProperty("initialSpinner"); throw null; }
            circularProgressIndicator.setVisibility(View.GONE);
        }
        // "notification_enabled" defaults to true. From API 33 onward, posting needs the
        // POST_NOTIFICATIONS runtime permission: if it is granted the notification is shown, and
        // if not it is requested only while "notification_permission_requested" is unset. Older
        // versions show the notification directly.
        if (getSharedPreferences("nev_prefs", MODE_PRIVATE).getBoolean("notification_enabled", true)) {
            if (Build.VERSION.SDK_INT >= 33) {
                if (ContextCompat.checkSelfPermission(this, "android.permission.POST_NOTIFICATIONS") == PackageManager.PERMISSION_GRANTED) {
                    NevUtils.showPersistentNotification(this);
                } else if (!getSharedPreferences("nev_prefs", MODE_PRIVATE).getBoolean("notification_permission_requested", false)) {
                    requestNotificationPermission();
                }
            } else {
                NevUtils.showPersistentNotification(this);
            }
        }
        // The banner is refreshed after any permission state changes above.
        updateNotificationBanner();
    }

    @Override
    public final void onDestroy() {
        WebView webView = this.webView;
        if (webView == null) { KotlinIntrinsics.throwUninitializedProperty("webView"); throw null; }
        // The WebView is detached from its parent before destroy() and before super.onDestroy(),
        // so it is no longer attached to the view tree when it is destroyed.
        ViewParent parent = webView.getParent();
        ViewGroup viewGroup = null;
        if (parent instanceof ViewGroup) {
            viewGroup = (ViewGroup) parent;
        }
        if (viewGroup != null) {
            WebView webView2 = this.webView;
            if (webView2 == null) { KotlinIntrinsics.throwUninitializedProperty("webView"); throw null; }
            viewGroup.removeView(webView2);
        }
        WebView webView3 = this.webView;
        if (webView3 == null) { KotlinIntrinsics.throwUninitializedProperty("webView"); throw null; }
        webView3.destroy();
        super.onDestroy();
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this intent rather than the one that first
        // started the activity.
        setIntent(intent);
        String url = MainActivity.buildStartUrl(intent);
        // An intent without a link yields the root URL and leaves the current page as it is. A
        // link replaces pendingUrl, hides any error screen and is loaded at once.
        if (!Objects.equals(url, "https://webapp.example/")) {
            this.pendingUrl = url;
            KotlinIntrinsics.applyPendingUrl(this);
            showWebView();
            WebView webView = this.webView;
            if (webView == null) { KotlinIntrinsics.throwUninitializedProperty("webView"); throw null; }
            webView.loadUrl(this.pendingUrl);
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        WebView webView = this.webView;
        if (webView == null) { KotlinIntrinsics.throwUninitializedProperty("webView"); throw null; }
        // Pauses the WebView's processing while the activity is not in the foreground; onResume
        // reverses this.
        webView.onPause();
    }

    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        String string = savedInstanceState.getString("pending_url");
        // A bundle without "pending_url" keeps the current pendingUrl.
        if (string == null) string = this.pendingUrl;
        this.pendingUrl = string;
        this.bannerDismissed = savedInstanceState.getBoolean("banner_dismissed", false);
        updateNotificationBanner();
        WebView webView = this.webView;
        if (webView == null) { KotlinIntrinsics.throwUninitializedProperty("webView"); throw null; }
        // restoreState returns null when it cannot restore; a null or empty history falls back to
        // loading pendingUrl, so the screen is never left blank.
        WebBackForwardList restored = webView.restoreState(savedInstanceState);
        if (restored == null || restored.getSize() == 0) {
            WebView webView2 = this.webView;
            if (webView2 == null) { KotlinIntrinsics.throwUninitializedProperty("webView"); throw null; }
            webView2.loadUrl(this.pendingUrl);
        }
        // The restored history may allow going back, so the back handler is updated.
        updateBackCallback();
    }

    @Override
    public final void onResume() {
        super.onResume();
        WebView webView = this.webView;
        if (webView == null) { KotlinIntrinsics.throwUninitializedProperty("webView"); throw null; }
        webView.onResume();
        updateNotificationBanner();
        // The persistent notification is posted again whenever the status reports it enabled,
        // covering permission granted while away.
        if (WidgetUtils.getNotificationStatus(this) == NotificationStatus.ENABLED) {
            NevUtils.showPersistentNotification(this);
        }
        // pending_refresh is consumed once: it is cleared first, and only an instance past its
        // first load reloads; during the first load the start URL is still loading.
        if (getSharedPreferences("nev_prefs", MODE_PRIVATE).getBoolean("pending_refresh", false)) {
            SharedPreferences sharedPrefs = getSharedPreferences("nev_prefs", MODE_PRIVATE);
            SharedPreferences.Editor edit = sharedPrefs.edit();
            edit.putBoolean("pending_refresh", false);
            // The flag is written with apply(), which is asynchronous; the in-memory value is
            // already false for the next read.
            edit.apply();
            if (this.initialLoadDone) {
                showWebView();
                WebView webView2 = this.webView;
                if (webView2 == null) { KotlinIntrinsics.throwUninitializedProperty("webView"); throw null; }
                webView2.reload();
            }
        }
        updateBackCallback();
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // These keys match the ones onRestoreInstanceState reads; the WebView's history goes into
        // the same bundle.
        outState.putString("pending_url", this.pendingUrl);
        outState.putBoolean("banner_dismissed", this.bannerDismissed);
        WebView webView = this.webView;
        if (webView == null) { KotlinIntrinsics.throwUninitializedProperty("webView"); throw null; }
        webView.saveState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public final void onStart() {
        super.onStart();
        Object sys = getSystemService(Context.CONNECTIVITY_SERVICE);
        // A new callback is registered on every start and dropped in onStop.
        NetworkRequest request = new NetworkRequest.Builder().addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET).build();
        // The callback holds a reference to this activity, so it has to be unregistered in onStop.
        this.networkCallback = new NetworkCallback(this);
        ((ConnectivityManager) sys).registerNetworkCallback(request, this.networkCallback);
    }

    @Override
    public final void onStop() {
        super.onStop();
        NetworkCallback cb = this.networkCallback;
        if (cb != null) {
            Object sys = getSystemService(Context.CONNECTIVITY_SERVICE);
            ConnectivityManager cm = (ConnectivityManager) sys;
            try {
                // unregisterNetworkCallback throws IllegalArgumentException for a callback that is
                // not registered; that case is ignored.
                cm.unregisterNetworkCallback(cb);
            } catch (IllegalArgumentException ignored) {}
        }
        // Cleared even when unregistering failed, so the same callback is never unregistered
        // twice.
        this.networkCallback = null;
    }

    /**
     * Only swaps the error layout for the WebView; the progress bar and refresh spinner keep their
     * current state.
     */
    public final void showWebView() {
        LinearLayout linearLayout = this.errorLayout;
        if (linearLayout == null) { KotlinIntrinsics.throwUninitializedProperty("errorLayout"); throw null; }
        linearLayout.setVisibility(View.GONE);
        WebView webView = this.webView;
        if (webView == null) { KotlinIntrinsics.throwUninitializedProperty("webView"); throw null; }
        webView.setVisibility(View.VISIBLE);
        updateBackCallback();
    }

    public final void setupWebClients() {
        WebView webView = this.webView;
        if (webView == null) { KotlinIntrinsics.throwUninitializedProperty("webView"); throw null; }
        // Page events go to MainWebViewClient, which is given this activity; the WebChromeClient
        // is the platform default.
        webView.setWebViewClient(new MainWebViewClient(this));
        WebView webView2 = this.webView;
        if (webView2 == null) { KotlinIntrinsics.throwUninitializedProperty("webView"); throw null; }
        webView2.setWebChromeClient(new WebChromeClient());
    }

    public final void requestNotificationPermission() {
        // The flag is written before launching, so onCreate does not prompt again automatically
        // even if the launch below throws.
        SharedPreferences sharedPrefs = getSharedPreferences("nev_prefs", MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPrefs.edit();
        edit.putBoolean("notification_permission_requested", true);
        edit.apply();
        PermissionLauncher permissionLauncher = this.permissionLauncher;
        ActivityResultRegistry registry = permissionLauncher.registry;
        String key = permissionLauncher.key;
        LinkedHashMap keyToRequestCode = registry.keyToRc;
        ArrayList launchedKeys = registry.launchedKeys;
        Object rc = keyToRequestCode.get(key);
        PermissionRequestContract contract = permissionLauncher.contract;
        // A key with no request code means the launcher was never registered, and launching fails
        // with IllegalStateException.
        if (rc == null) {
            throw new IllegalStateException("Attempting to launch an unregistered ActivityResultLauncher with contract " + contract + " and input android.permission.POST_NOTIFICATIONS. You must ensure the ActivityResultLauncher is registered before calling launch().");
        }
        int requestCode = ((Number) rc).intValue();
        // The key is marked as launched before onLaunch; if onLaunch throws, the mark is removed
        // and the exception is rethrown.
        launchedKeys.add(key);
        try {
            registry.onLaunch(requestCode, contract);
        } catch (Exception e) {
            launchedKeys.remove(key);
            throw e;
        }
    }

    public final void openAppNotificationSettings() {
        try {
            Intent intent = new Intent();
            // Opens this app's notification settings, naming the package in the extra that the
            // settings screen reads.
            intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
            intent.putExtra("android.provider.extra.APP_PACKAGE", getPackageName());
            startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
            // Fall back to the general app details screen.
            try {
                Uri uri = Uri.fromParts("package", getPackageName(), null);
                Intent intent2 = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", uri);
                startActivity(intent2);
            } catch (ActivityNotFoundException ignored2) {}
        }
    }

    /**
     * Shows the error screen: the page is hidden, the progress bar is hidden and the
     * pull-to-refresh spinner is stopped, then back handling is updated.
     */
    public final void showErrorState() {
        WebView webView = this.webView;
        if (webView == null) { KotlinIntrinsics.throwUninitializedProperty("webView"); throw null; }
        webView.setVisibility(View.GONE);
        LinearLayout linearLayout = this.errorLayout;
        if (linearLayout == null) { KotlinIntrinsics.throwUninitializedProperty("errorLayout"); throw null; }
        linearLayout.setVisibility(View.VISIBLE);
        ProgressBar progressBar = this.progress;
        if (progressBar == null) { KotlinIntrinsics.throwUninitializedProperty("progress"); throw null; }
        progressBar.setVisibility(View.GONE);
        SwipeRefreshLayout swipeRefreshLayout = this.swipeRefresh;
        if (swipeRefreshLayout == null) { KotlinIntrinsics.throwUninitializedProperty("swipeRefresh"); throw null; }
        swipeRefreshLayout.setRefreshing(false);
        updateBackCallback();
    }

    public final void updateBackCallback() {
        BackCallback backCallback = this.backCallback;
        if (backCallback == null) { KotlinIntrinsics.throwUninitializedProperty("backCallback"); throw null; }
        // Back is handled while the error screen is shown or the web view has history.
        boolean enabled = true;
        LinearLayout linearLayout = this.errorLayout;
        // A null errorLayout reaches the throw below. For example, with the error screen hidden
        // and no WebView history, enabled becomes false.
        if (linearLayout != null) {
            if (linearLayout.getVisibility() != View.VISIBLE) {
                WebView webView = this.webView;
                if (webView == null) { KotlinIntrinsics.throwUninitializedProperty("webView"); throw null; }
                if (!webView.canGoBack()) {
                    enabled = false;
                }
            }
            backCallback.setEnabled(enabled);
            return;
        }
        KotlinIntrinsics.throwUninitializedProperty("errorLayout");
        throw null;
    }

    public final void updateNotificationBanner() {
        // A dismissed banner stays hidden without checking the notification status.
        if (bannerDismissed) {
            LinearLayout banner = this.notificationBanner;
            if (banner == null) { KotlinIntrinsics.throwUninitializedProperty("notificationBanner"); throw null; }
            banner.setVisibility(View.GONE);
            return;
        }
        NotificationStatus status = WidgetUtils.getNotificationStatus(this);
        // The banner shows the allow text when the permission can be asked for and the blocked
        // text when it is blocked; otherwise it is hidden.
        switch (status) {
            // ENABLED and DISABLED both fall through to hiding the banner after the switch.
            case ENABLED:
            case DISABLED:
                break;
            case CAN_REQUEST:
                TextView text = notificationBannerText;
                if (text == null) { KotlinIntrinsics.throwUninitializedProperty("notificationBannerText"); throw null; }
                text.setText(getString(R.string.banner_allow_text));
                Button button = notificationBannerButton;
                if (button == null) { KotlinIntrinsics.throwUninitializedProperty("notificationBannerButton"); throw null; }
                button.setText(getString(R.string.banner_allow_action));
                Button button3 = notificationBannerButton;
                if (button3 == null) { KotlinIntrinsics.throwUninitializedProperty("notificationBannerButton"); throw null; }
                button3.setOnClickListener(new ClickHandler(this, 0));
                LinearLayout banner3 = notificationBanner;
                if (banner3 == null) { KotlinIntrinsics.throwUninitializedProperty("notificationBanner"); throw null; }
                banner3.setVisibility(View.VISIBLE);
                return;
            case BLOCKED:
                TextView text2 = notificationBannerText;
                if (text2 == null) { KotlinIntrinsics.throwUninitializedProperty("notificationBannerText"); throw null; }
                text2.setText(getString(R.string.banner_blocked_text));
                Button button2 = notificationBannerButton;
                if (button2 == null) { KotlinIntrinsics.throwUninitializedProperty("notificationBannerButton"); throw null; }
                button2.setText(getString(R.string.banner_blocked_action));
                Button button4 = notificationBannerButton;
                if (button4 == null) { KotlinIntrinsics.throwUninitializedProperty("notificationBannerButton"); throw null; }
                button4.setOnClickListener(new ClickHandler(this, 1));
                LinearLayout banner4 = notificationBanner;
                if (banner4 == null) { KotlinIntrinsics.throwUninitializedProperty("notificationBanner"); throw null; }
                banner4.setVisibility(View.VISIBLE);
                return;
            // Any other status throws UnknownStatusException.
            default:
                throw new UnknownStatusException();
        }
        LinearLayout banner2 = notificationBanner;
        if (banner2 == null) { KotlinIntrinsics.throwUninitializedProperty("notificationBanner"); throw null; }
        banner2.setVisibility(View.GONE);
    }
}
