/*
 * Collects a notification action's icon, title, pending intent, extras and optional reply inputs,
 * then makes a NotificationAction from them in one build call.
 */
package unnamed;

import android.app.PendingIntent;
import android.os.Bundle;

import java.util.ArrayList;

public final class ActionBuilder {
    public final int icon;
    public final CharSequence title;
    public final PendingIntent intent;
    public final Bundle extras = new Bundle();
    /** Stays null for a plain button; an inline reply action gets its input here. */
    public ArrayList<ReplyInput> remoteInputs;
    public boolean allowGeneratedReplies = true;

    public ActionBuilder(int icon, CharSequence title, PendingIntent intent) {
        this.icon = icon;
        this.title = title;
        this.intent = intent;
    }

    public final NotificationAction build() {
        // A null list stays null rather than becoming an empty array, and a filled list is copied
        // into a new array, so later adds to remoteInputs do not reach an action already built.
        ReplyInput[] inputs = remoteInputs == null ? null : remoteInputs.toArray(new ReplyInput[0]);
        return new NotificationAction(icon, title, intent, extras, inputs, allowGeneratedReplies);
    }
}
