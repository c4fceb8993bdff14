package unnamed;

/**
 * What the notification banner shows. MainActivity branches on the ordinal, so the order is fixed:
 * hidden because notifications are on, Allow, blocked, hidden because they are turned off in
 * Settings.
 */
public enum NotificationStatus {
    ENABLED,
    CAN_REQUEST,
    BLOCKED,
    DISABLED
}
