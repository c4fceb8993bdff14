/*
 * Saves a settings switch's new state as a boolean in the nev_prefs preferences, under the key its
 * kind picks, and for the notification switch also shows or cancels the persistent notification
 * right away.
 */
package unnamed;

import android.content.Context;
import android.widget.CompoundButton;

import org.mibetix.nev.SettingsActivity;

/**
 * Stores a settings switch in nev_prefs, picked by kind: 0 notification, 1 vibration, 2 open app
 * from clipboard, 3 open app from typed text.
 */
public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final SettingsActivity settingsActivity;
    public final int kind;

    public CheckedChangeListener(SettingsActivity settingsActivity, int kind) {
        this.settingsActivity = settingsActivity;
        this.kind = kind;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        SettingsActivity settingsActivity = this.settingsActivity;
        String key;
        switch (this.kind) {
        case 0:
            key = "notification_enabled";
            break;
        case 1:
            key = "vibration_enabled";
            break;
        case 2:
            key = "open_app_from_clipboard";
            break;
        // Any kind other than 0, 1 or 2 lands here, so it writes open_app_from_type.
        default:
            key = "open_app_from_type";
            break;
        }
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // code reading nev_prefs in this process sees the new value immediately.
        settingsActivity.getSharedPreferences("nev_prefs", Context.MODE_PRIVATE).edit()
                .putBoolean(key, isChecked)
                .apply();

        // The notification follows its switch at once.
        if (this.kind == 0) {
            if (isChecked) {
                NevUtils.showPersistentNotification(settingsActivity);
            } else {
                // Turning the switch off cancels the notification with id 1001 through a freshly
                // built NotificationManagerHelper.
                new NotificationManagerHelper(settingsActivity).notificationManager.cancel(1001);
            }
        }
    }
}
