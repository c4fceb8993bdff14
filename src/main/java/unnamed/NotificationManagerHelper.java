/*
 * Looks up the system NotificationManager once, at construction, through the given context's
 * getSystemService, and keeps it.
 */
package unnamed;

import android.app.NotificationManager;
import android.content.Context;

public final class NotificationManagerHelper {
    public final NotificationManager notificationManager;

    public NotificationManagerHelper(Context context) {
        this.notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
