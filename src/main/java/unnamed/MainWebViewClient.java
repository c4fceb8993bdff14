/*
 * Drives the main activity's WebView. It toggles progress, refresh and spinner views as pages
 * start, finish or fail, and keeps the back callback in step with history. When the renderer dies
 * it swaps in a new WebView, stopping after three crashes without a successful load. Main-frame
 * links to other hosts, and host-less links that are not http or https, are handed to an external
 * app. All state lives on the activity: loadError, savedUrl, retryCount, initialLoadDone and the
 * views.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.CookieManager;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.Locale;

import org.mibetix.nev.MainActivity;
import org.mibetix.nev.R;

public final class MainWebViewClient extends WebViewClient {
   public final MainActivity activity;

   @Override
   public final void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
      // Runs on every history change so the back handling matches whether the WebView can go back.
      this.activity.updateBackCallback();
   }

   @Override
   public final void onPageStarted(WebView view, String url, Bitmap favicon) {
      MainActivity activity = this.activity;
      // Cleared at each start; a main-frame error during this load sets it again before
      // onPageFinished reads it.
      activity.loadError = false;
      // A null URL keeps the last saved one, which the crash path reloads.
      if (url != null) {
         activity.savedUrl = url;
      }

      // The progress view is shown only after the first page has finished; until then the initial
      // spinner covers loading.
      if (activity.initialLoadDone) {
         View progress = activity.progress;
         if (progress == null) {
            // The helper throws; the throw null after it only ends this path.
            KotlinIntrinsics.throwUninitializedPropertyAccessException("progress");
            throw null;
         }

         progress.setVisibility(View.VISIBLE);
      }
   }

   @Override
   public final void onPageFinished(WebView view, String url) {
      MainActivity activity = this.activity;
      View progress = activity.progress;
      if (progress == null) {
         KotlinIntrinsics.throwUninitializedPropertyAccessException("progress");
         throw null;
      }

      // Each finished page hides the progress view and stops the refresh spinner, whether it
      // failed or not.
      progress.setVisibility(View.GONE);
      SwipeRefreshLayout swipeRefresh = activity.swipeRefresh;
      if (swipeRefresh == null) {
         KotlinIntrinsics.throwUninitializedPropertyAccessException("swipeRefresh");
         throw null;
      }

      swipeRefresh.setRefreshing(false);
      // The first finished page, even a failed one, marks the initial load done and hides the
      // initial spinner.
      if (!activity.initialLoadDone) {
         activity.initialLoadDone = true;
         View initialSpinner = activity.initialSpinner;
         if (initialSpinner == null) {
            KotlinIntrinsics.throwUninitializedPropertyAccessException("initialSpinner");
            throw null;
         }

         initialSpinner.setVisibility(View.GONE);
      }

      // Only a clean load resets the crash counter and brings the WebView back if the error layout
      // is visible.
      if (!activity.loadError) {
         activity.retryCount = 0;
         View errorLayout = activity.errorLayout;
         if (errorLayout == null) {
            KotlinIntrinsics.throwUninitializedPropertyAccessException("errorLayout");
            throw null;
         }

         if (errorLayout.getVisibility() == View.VISIBLE) {
            activity.showWebView();
         }
      }

      activity.updateBackCallback();
   }

   @Override
   public final void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
      super.onReceivedError(view, request, error);
      // Errors on subresources are ignored; only the main document switches to the error state.
      if (request.isForMainFrame()) {
         MainActivity activity = this.activity;
         activity.loadError = true;
         activity.showErrorState();
         SwipeRefreshLayout swipeRefresh = activity.swipeRefresh;
         if (swipeRefresh == null) {
            KotlinIntrinsics.throwUninitializedPropertyAccessException("swipeRefresh");
            throw null;
         }

         swipeRefresh.setRefreshing(false);
         View initialSpinner = activity.initialSpinner;
         if (initialSpinner == null) {
            KotlinIntrinsics.throwUninitializedPropertyAccessException("initialSpinner");
            throw null;
         }

         initialSpinner.setVisibility(View.GONE);
      }
   }

   @Override
   public final boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
      MainActivity activity = this.activity;
      WebView currentView = activity.webView;
      if (currentView == null) {
         KotlinIntrinsics.throwUninitializedPropertyAccessException("webView");
         throw null;
      }

      // Only the activity's current WebView is rebuilt. Any other view is just reported as
      // handled. Returning true tells the platform the app dealt with the crash, so it is not
      // killed.
      if (view == currentView) {
         // Reset to 0 only by a clean onPageFinished. Three crashes in a row give 1, 2, 3, and the
         // third shows the error state instead of reloading.
         activity.retryCount++;
         ViewParent viewParent = currentView.getParent();
         ViewGroup parent;
         if (viewParent instanceof ViewGroup) {
            parent = (ViewGroup) viewParent;
         } else {
            parent = null;
         }

         // Without a ViewGroup parent, only the counter changes and the dead view stays in place.
         if (parent != null) {
            WebView webView = activity.webView;
            if (webView == null) {
               KotlinIntrinsics.throwUninitializedPropertyAccessException("webView");
               throw null;
            }

            // The index is read before removal so the new view takes the same slot and stacking
            // order.
            int index = parent.indexOfChild(webView);
            webView = activity.webView;
            if (webView == null) {
               KotlinIntrinsics.throwUninitializedPropertyAccessException("webView");
               throw null;
            }

            parent.removeView(webView);
            webView = activity.webView;
            if (webView == null) {
               KotlinIntrinsics.throwUninitializedPropertyAccessException("webView");
               throw null;
            }

            // The old view is destroyed only after it has left the hierarchy.
            webView.destroy();
            // Put a fresh WebView in place of the one whose renderer died
            (activity.webView = new WebView(activity)).setId(R.id.webview);
            webView = activity.webView;
            if (webView == null) {
               KotlinIntrinsics.throwUninitializedPropertyAccessException("webView");
               throw null;
            }

            webView.setBackgroundColor(Color.BLACK);
            webView = activity.webView;
            if (webView == null) {
               KotlinIntrinsics.throwUninitializedPropertyAccessException("webView");
               throw null;
            }

            parent.addView(webView, index, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // The new view is set up as the old one was: settings, cookies allowed, third-party
            // cookies refused, then the clients attached again.
            activity.configureWebView();
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            webView = activity.webView;
            if (webView == null) {
               KotlinIntrinsics.throwUninitializedPropertyAccessException("webView");
               throw null;
            }

            cookieManager.setAcceptThirdPartyCookies(webView, false);
            activity.setupWebClients();
            // If the activity is below RESUMED, the new view is paused to match the lifecycle.
            if (activity.lifecycleRegistry.currentState.compareTo(LifecycleState.RESUMED) < 0) {
               webView = activity.webView;
               if (webView == null) {
                  KotlinIntrinsics.throwUninitializedPropertyAccessException("webView");
                  throw null;
               }

               webView.onPause();
            }

            if (activity.retryCount >= 3) {
               activity.showErrorState();
               return true;
            }

            activity.showWebView();
            webView = activity.webView;
            if (webView == null) {
               KotlinIntrinsics.throwUninitializedPropertyAccessException("webView");
               throw null;
            }

            String savedUrl = activity.savedUrl;
            // Reloads the last started URL, or pendingUrl when none was saved.
            webView.loadUrl(savedUrl == null ? activity.pendingUrl : savedUrl);
            return true;
         }
      }

      return true;
   }

   @Override
   public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
      Context context = this.activity;
      // Subframe requests always load in the WebView.
      if (request.isForMainFrame()) {
         Uri uri = request.getUrl();
         String scheme = uri.getScheme();
         if (scheme != null) {
            // Scheme and host are lowercased with Locale.ROOT, so for example
            // "Shop.PORTAL.example" still counts as the site.
            scheme = scheme.toLowerCase(Locale.ROOT);
         }

         String host = uri.getHost();
         if (host != null) {
            host = host.toLowerCase(Locale.ROOT);
         }

         // Links outside the site, and host-less non-web links, open in an external app
         if ((host == null || !host.equals("portal.example") && !host.endsWith(".portal.example"))
                 && (host != null || !KotlinIntrinsics.stringEquals(scheme, "http") && !KotlinIntrinsics.stringEquals(scheme, "https"))) {
            try {
               Intent intent = new Intent("android.intent.action.VIEW", uri);
               intent.addCategory("android.intent.category.BROWSABLE");
               // Needed because the context may be used outside an activity task, and it also
               // opens the link in its own task.
               intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
               context.startActivity(intent);
            } catch (ActivityNotFoundException | SecurityException e) {
               Toast.makeText(context, R.string.no_app_for_link, Toast.LENGTH_SHORT).show();
            }

            return true;
         }
      }

      return false;
   }

   public MainWebViewClient(MainActivity activity) {
      super();
      this.activity = activity;
   }
}
