/*
 * Handles text typed into a notification's inline reply under "key_url_input": it trims the text
 * and normalizes it into a URL. Blank or invalid input, and links opened directly in MainActivity,
 * each post the persistent notification again and finish. Other links go to a background
 * UrlFetchThread with a TypeReplyResolver, and the activity stays open. A recreated instance
 * finishes without reading the reply, so one reply is not handled twice.
 */
package org.mibetix.nev;

import android.app.Activity;
import android.app.RemoteInput;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import unnamed.NevUtils;
import unnamed.StringTrimmer;
import unnamed.TypeReplyResolver;
import unnamed.UrlFetchThread;

public final class NotificationReplyActivity extends Activity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        String trimmed;
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            finish();
            return;
        }
        final Context context = getApplicationContext();
        // Text typed into the notification's inline reply field.
        Bundle remoteInput = RemoteInput.getResultsFromIntent(getIntent());
        if (remoteInput != null) {
            CharSequence charSequence = remoteInput.getCharSequence("key_url_input");
            trimmed = charSequence != null ? StringTrimmer.trim(charSequence.toString()).toString() : null;
        } else {
            trimmed = null;
        }
        // A missing result bundle, a missing field or blank text all end here, without a toast.
        if (trimmed == null || trimmed.length() == 0) {
            NevUtils.showPersistentNotification(context);
            finish();
            return;
        }
        final String normalized = NevUtils.normalizeUrl(trimmed);
        // Text that normalizeUrl rejects gets the invalid-URL toast before the notification is
        // posted again.
        if (normalized == null) {
            Toast.makeText(context, R.string.toast_invalid_url, Toast.LENGTH_SHORT).show();
            NevUtils.showPersistentNotification(context);
            finish();
            return;
        }
        // Goes straight to the app for the app's own host, or for any URL when the
        // "open_app_from_type" preference is set; it defaults to false. Unlike the clipboard path,
        // no CLEAR_TOP flag is added.
        if (NevUtils.isNevHost(normalized) || context.getSharedPreferences("nev_prefs", MODE_PRIVATE).getBoolean("open_app_from_type", false)) {
            startActivity(new Intent(this, MainActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .putExtra("share_url", normalized));
            NevUtils.showPersistentNotification(context);
            finish();
            return;
        }
        // The resolver receives this activity, the application context and the normalized URL;
        // this path neither finishes the activity nor posts the notification here.
        new UrlFetchThread(new TypeReplyResolver(0, this, context, normalized)).start();
    }
}
