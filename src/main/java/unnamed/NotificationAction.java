/*
 * Holds as given the parts that toPlatformAction copies onto a Notification.Action.Builder: an
 * icon resource id, title, the intent the button fires, extras and reply inputs.
 */
package unnamed;

import android.app.PendingIntent;
import android.os.Bundle;

/** One notification button, turned into a platform action by NotificationPlatformBuilder. */
public final class NotificationAction {
    public final int icon;
    public final CharSequence title;
    public final PendingIntent actionIntent;
    public final Bundle extras;
    /**
     * May be null; toPlatformAction then attaches no reply inputs.
     */
    public final ReplyInput[] remoteInputs;
    public final boolean allowGeneratedReplies;

    public NotificationAction(int icon, CharSequence title, PendingIntent actionIntent, Bundle extras,
                              ReplyInput[] remoteInputs, boolean allowGeneratedReplies) {
        this.icon = icon;
        this.title = title;
        this.actionIntent = actionIntent;
        this.extras = extras;
        this.remoteInputs = remoteInputs;
        this.allowGeneratedReplies = allowGeneratedReplies;
    }
}
