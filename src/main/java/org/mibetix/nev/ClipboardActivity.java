/*
 * Reads the clipboard once this activity's window gains focus, takes the first clipboard item that
 * is not blank after trimming, and extracts a URL from it. It then does one of three things: shows
 * a toast and finishes when there is no URL, opens MainActivity with the URL as the "share_url"
 * extra, or resolves the link on a background UrlFetchThread. The handled flag limits this to one
 * pass per instance. An instance rebuilt from saved state sets that flag and finishes at once.
 */
package org.mibetix.nev;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import java.util.Objects;

import unnamed.ClipboardLinkResolver;
import unnamed.NevUtils;
import unnamed.StringTrimmer;
import unnamed.UrlFetchThread;

public final class ClipboardActivity extends Activity {
    /**
     * Set on the first focused pass, or on recreation; later focus changes return early so the
     * clipboard is never read twice by one instance.
     */
    public boolean handled;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            handled = true;
            finish();
        }
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The clipboard can only be read once the window has focus.
        if (!hasFocus || handled) return;
        handled = true;

        Object clipSys = getSystemService(Context.CLIPBOARD_SERVICE);
        Objects.requireNonNull(clipSys);
        ClipboardManager manager = (ClipboardManager) clipSys;
        ClipData clip = manager.getPrimaryClip();
        String text = "";
        // Only the first item whose trimmed text is non-empty is used; with no clip, or only blank
        // items, text stays "" and leads to the clipboard-empty toast.
        if (clip != null && clip.getItemCount() > 0) {
            int count = clip.getItemCount();
            for (int i = 0; i < count; i++) {
                CharSequence cs = clip.getItemAt(i).coerceToText(this);
                String trimmed = StringTrimmer.trim(cs.toString()).toString();
                if (trimmed.length() > 0) {
                    text = trimmed;
                    break;
                }
            }
        }

        final String url = NevUtils.extractUrl(text);
        if (url == null) {
            // Empty text gives the clipboard-empty toast, while non-empty text without a link
            // gives the no-link toast.
            int msgRes = text.length() == 0 ? R.string.toast_clipboard_empty : R.string.toast_no_link_in_clipboard;
            Toast.makeText(this, msgRes, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        // The app opens directly for the app's own host, or for any URL when the
        // "open_app_from_clipboard" preference is set; it defaults to false. CLEAR_TOP reuses an
        // existing MainActivity, whose onNewIntent then loads the link.
        if (NevUtils.isNevHost(url) || getSharedPreferences("nev_prefs", MODE_PRIVATE).getBoolean("open_app_from_clipboard", false)) {
            Intent appIntent = new Intent(this, MainActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    .putExtra("share_url", url);
            startActivity(appIntent);
            finish();
            return;
        }

        Context appCtx = getApplicationContext();
        // Otherwise the URL is handed to the resolver on a new thread together with the clipboard
        // manager, the application context and this activity, and this activity is not finished
        // here.
        new UrlFetchThread(new ClipboardLinkResolver(manager, appCtx, url, this)).start();
    }
}
