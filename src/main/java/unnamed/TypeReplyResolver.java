package unnamed;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;

import org.mibetix.nev.WidgetInputActivity;

/**
 * Shortens a typed link on a UrlFetchThread, picked by kind: 0 from NotificationReplyActivity,
 * 1 from WidgetInputActivity. The answer is shown as for a pasted link (ClipboardLinkResolver).
 */
public final class TypeReplyResolver implements Runnable {
    public final int kind;
    public final Activity activity;
    public final Context appContext;
    public final String url;

    public TypeReplyResolver(int kind, Activity activity, Context appContext, String url) {
        this.kind = kind;
        this.activity = activity;
        this.appContext = appContext;
        this.url = url;
    }

    @Override
    public final void run() {
        ClipboardLinkResolver.shortenThenPost(appContext, url, (result, failure) -> {
            ClipboardManager clipboardManager = (ClipboardManager) appContext.getSystemService(Context.CLIPBOARD_SERVICE);
            boolean copied = ClipboardLinkResolver.deliver(clipboardManager, appContext, result, failure);
            switch (kind) {
                case 0:
                    // Sending an inline reply leaves the notification spinning until it is posted again.
                    NevUtils.showPersistentNotification(appContext);
                    activity.finish();
                    return;
                default:
                    // A failure gives the sheet's controls back so the link can be corrected.
                    if (copied) {
                        activity.finish();
                    } else {
                        ((WidgetInputActivity) activity).showIdleState();
                    }
                    return;
            }
        });
    }
}
