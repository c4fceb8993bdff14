package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.widget.Toast;

import java.util.function.BiConsumer;

import org.mibetix.nev.ClipboardActivity;
import org.mibetix.nev.R;

/**
 * Shortens a pasted link on a UrlFetchThread and puts the short link back on the clipboard;
 * ClipboardActivity stays open until the answer is in.
 */
public final class ClipboardLinkResolver implements Runnable {
    public final ClipboardManager clipboardManager;
    public final Context appContext;
    public final String url;
    public final ClipboardActivity activity;

    public ClipboardLinkResolver(ClipboardManager clipboardManager, Context appContext, String url, ClipboardActivity activity) {
        this.clipboardManager = clipboardManager;
        this.appContext = appContext;
        this.url = url;
        this.activity = activity;
    }

    @Override
    public final void run() {
        shortenThenPost(appContext, url, (result, failure) -> {
            deliver(clipboardManager, appContext, result, failure);
            activity.finish();
        });
    }

    /**
     * Asks the service on the calling (background) thread and hands its answer, a short link or
     * the exception, to onAnswer on the main thread.
     */
    public static void shortenThenPost(Context appContext, String url, BiConsumer<String, Exception> onAnswer) {
        String shortUrl = null;
        Exception error = null;
        try {
            shortUrl = NevUtils.shortenUrl(appContext, url);
        } catch (Exception e) {
            error = e;
        }
        final String result = shortUrl;
        final Exception failure = error;
        new Handler(Looper.getMainLooper()).post(() -> onAnswer.accept(result, failure));
    }

    /**
     * Shows the service's answer on the main thread, for this class and TypeReplyResolver. A short
     * link goes onto the clipboard, sets pending_refresh so MainActivity reloads on its next
     * resume, and vibrates briefly unless vibration is off. Returns whether a short link came.
     */
    public static boolean deliver(ClipboardManager clipboardManager, Context context, String shortUrl, Exception error) {
        if (error != null) {
            // shortenUrl's own messages are sanitized already; a network error brings the JDK's.
            String message = error.getMessage();
            if (message == null) {
                message = context.getString(R.string.toast_shorten_failed);
            }
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            return false;
        }
        if (shortUrl == null) {
            Toast.makeText(context, R.string.toast_shorten_failed, Toast.LENGTH_SHORT).show();
            return false;
        }
        clipboardManager.setPrimaryClip(ClipData.newPlainText(context.getString(R.string.app_name), shortUrl));
        Toast.makeText(context, R.string.toast_short_link_copied, Toast.LENGTH_SHORT).show();
        SharedPreferences prefs = context.getSharedPreferences("nev_prefs", Context.MODE_PRIVATE);
        prefs.edit().putBoolean("pending_refresh", true).apply();
        // Settings stores vibration_enabled with true as its default, so the default matches.
        if (prefs.getBoolean("vibration_enabled", true)) {
            Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            // VibrationEffect exists from API 26; older levels take the duration alone.
            if (Build.VERSION.SDK_INT >= 26) {
                vibrator.vibrate(VibrationEffect.createOneShot(50L, VibrationEffect.DEFAULT_AMPLITUDE));
            } else {
                vibrator.vibrate(50L);
            }
        }
        return true;
    }
}
