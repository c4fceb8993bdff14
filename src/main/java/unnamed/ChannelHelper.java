package unnamed;

import android.app.NotificationChannel;
import android.app.NotificationManager;

/**
 * Sets up the persistent notification's channel (API 26+). A channel's sound and vibration can't
 * be changed by the app once it exists, which is why the id carries a version.
 */
public final class ChannelHelper {
    public static final String CHANNEL_ID = "nev_persistent_v2";

    public static NotificationManager manager;

    public static void setManager(NotificationManager notificationManager) {
        manager = notificationManager;
    }

    /**
     * Drops every channel but the current one, so a channel left by an earlier version does not
     * linger in the system settings.
     */
    public static void init() {
        for (NotificationChannel channel : manager.getNotificationChannels()) {
            if (!CHANNEL_ID.equals(channel.getId())) {
                manager.deleteNotificationChannel(channel.getId());
            }
        }
    }

    public static NotificationChannel createChannel(CharSequence name) {
        return new NotificationChannel(CHANNEL_ID, name, NotificationManager.IMPORTANCE_DEFAULT);
    }

    /** The notification is always there, so a launcher badge would never go away. */
    public static void configureChannel(NotificationChannel channel) {
        channel.setShowBadge(false);
    }

    /** The default importance would play the default sound; the notification stays silent. */
    public static void configureAlerts(NotificationChannel channel) {
        channel.setSound(null, null);
        channel.enableLights(false);
    }

    public static void configureVibration(NotificationChannel channel) {
        channel.enableVibration(false);
        channel.setVibrationPattern(null);
    }
}
