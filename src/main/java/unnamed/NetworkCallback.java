package unnamed;

import android.net.ConnectivityManager;
import android.net.Network;
import android.view.View;
import android.widget.LinearLayout;

import org.mibetix.nev.MainActivity;

/** When a network comes back while the error screen shows, the page loads again. */
public final class NetworkCallback extends ConnectivityManager.NetworkCallback {
    public final MainActivity activity;

    public NetworkCallback(MainActivity activity) {
        this.activity = activity;
    }

    // Network callbacks arrive on a background thread; views are read and changed on the main one.
    @Override
    public final void onAvailable(Network network) {
        MainActivity activity = this.activity;
        activity.runOnUiThread(() -> {
            LinearLayout errorLayout = activity.errorLayout;
            if (errorLayout == null) { KotlinIntrinsics.throwUninitializedProperty("errorLayout"); throw null; }
            if (errorLayout.getVisibility() == View.VISIBLE) {
                ClickHandler.reloadPage(activity);
            }
        });
    }
}
