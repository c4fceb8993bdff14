package unnamed;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Person;
import android.content.Context;

import java.util.ArrayList;

/**
 * What a notification is made of before NotificationPlatformBuilder turns it into a platform
 * Notification.Builder. The when, icon and flags live in the template notification itself.
 */
public final class NotificationBuilder {
    public Context context;
    public String channelId;
    public Notification notification;
    public CharSequence contentTitle;
    public CharSequence contentText;
    public PendingIntent contentIntent;
    public int priority;
    public boolean showWhen;
    public boolean allowSystemGeneratedActions;
    public ArrayList<NotificationAction> actions;
    // Only wearables and cars show invisible actions; the platform builder has no place for them.
    public ArrayList<NotificationAction> invisibleActions;
    public ArrayList<String> people;
    public ArrayList<Person> personList;

    /** Longer texts are cut to 5120 characters, the limit the system keeps anyway. */
    public static CharSequence limitLength(CharSequence text) {
        if (text != null && text.length() > 5120) {
            return text.subSequence(0, 5120);
        }
        return text;
    }
}
