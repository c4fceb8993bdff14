package unnamed;

/**
 * What the notification banner shows: hidden because notifications are on, Allow, blocked, hidden
 * because they are turned off in Settings.
 */
public enum NotificationStatus {
    ENABLED,
    CAN_REQUEST,
    BLOCKED,
    DISABLED
}
