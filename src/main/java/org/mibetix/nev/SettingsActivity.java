/*
 * Settings screen that loads four boolean preferences from "nev_prefs" into switches and attaches
 * listener objects that carry this activity, or a switch, plus an integer code to each switch, row
 * and button. Notifications and vibration default to on, and both open-app options default to off.
 * Each time the screen resumes, it asks the system whether notifications are allowed and uses the
 * answer to enable or dim the notification controls.
 */
package org.mibetix.nev;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.materialswitch.MaterialSwitch;

import unnamed.RowClickListener;
import unnamed.SettingsClickListener;
import unnamed.CheckedChangeListener;
import unnamed.BaseActivity;
import unnamed.InsetsListener;
import unnamed.EdgeToEdge;
import unnamed.NotificationManagerHelper;
import unnamed.NevUtils;
import unnamed.ViewCompatInsets;

public final class SettingsActivity extends BaseActivity {

    /**
     * Kept as fields, unlike the other switches, because onResume updates these three views after
     * onCreate has run.
     */
    public MaterialSwitch notificationSwitch;
    public View notificationWarning;
    public View notificationRow;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_settings);

        ViewCompatInsets.setOnApplyWindowInsetsListener(findViewById(R.id.settings_root), new InsetsListener(8));

        notificationRow = findViewById(R.id.notification_row);
        notificationSwitch = findViewById(R.id.notification_switch);
        notificationWarning = findViewById(R.id.notification_warning);
        MaterialSwitch vibrationSwitch = findViewById(R.id.vibration_switch);
        ImageButton backButton = findViewById(R.id.back_button);
        MaterialButton notificationSettingsButton = findViewById(R.id.notification_settings_button);

        // Initialize switches from current preference states
        notificationSwitch.setChecked(getSharedPreferences("nev_prefs", MODE_PRIVATE).getBoolean("notification_enabled", true));
        vibrationSwitch.setChecked(getSharedPreferences("nev_prefs", MODE_PRIVATE).getBoolean("vibration_enabled", true));

        // Listeners are attached only after setChecked, so loading the stored values above does
        // not fire them.
        notificationSwitch.setOnCheckedChangeListener(new CheckedChangeListener(this, 0));
        vibrationSwitch.setOnCheckedChangeListener(new CheckedChangeListener(this, 1));
        // Default is false here and for the type switch, unlike the true defaults used for
        // notifications and vibration.
        MaterialSwitch openAppClipboardSwitch = findViewById(R.id.open_app_clipboard_switch);
        openAppClipboardSwitch.setChecked(getSharedPreferences("nev_prefs", MODE_PRIVATE).getBoolean("open_app_from_clipboard", false));
        openAppClipboardSwitch.setOnCheckedChangeListener(new CheckedChangeListener(this, 2));
        MaterialSwitch openAppTypeSwitch = findViewById(R.id.open_app_type_switch);
        openAppTypeSwitch.setChecked(getSharedPreferences("nev_prefs", MODE_PRIVATE).getBoolean("open_app_from_type", false));
        openAppTypeSwitch.setOnCheckedChangeListener(new CheckedChangeListener(this, 3));

        // The notification row uses SettingsClickListener rather than RowClickListener like the
        // other rows. Codes are per listener class, so code 0 here is a different action from
        // RowClickListener's 0.
        notificationRow.setOnClickListener(new SettingsClickListener(this, 4));
        findViewById(R.id.vibration_row).setOnClickListener(new RowClickListener(vibrationSwitch, 2));
        findViewById(R.id.open_app_clipboard_row).setOnClickListener(new RowClickListener(openAppClipboardSwitch, 0));
        findViewById(R.id.open_app_type_row).setOnClickListener(new RowClickListener(openAppTypeSwitch, 1));
        notificationSettingsButton.setOnClickListener(new SettingsClickListener(this, 0));

        backButton.setOnClickListener(new SettingsClickListener(this, 1));
        findViewById(R.id.rate_app_row).setOnClickListener(new SettingsClickListener(this, 2));
        findViewById(R.id.privacy_policy_row).setOnClickListener(new SettingsClickListener(this, 3));
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Checked on every resume, so a change made in the system settings shows up as soon as the
        // user comes back.
        boolean systemEnabled = new NotificationManagerHelper(this).notificationManager.areNotificationsEnabled();
        notificationSwitch.setEnabled(systemEnabled);
        // Dims the row to 40% opacity while its switch is disabled.
        notificationRow.setAlpha(systemEnabled ? 1f : 0.4f);
        notificationWarning.setVisibility(systemEnabled ? View.GONE : View.VISIBLE);

        // Show the persistent notification when both the system and the preference allow it
        if (systemEnabled && getSharedPreferences("nev_prefs", MODE_PRIVATE).getBoolean("notification_enabled", true)) {
            NevUtils.showPersistentNotification(this);
        }
    }

}
