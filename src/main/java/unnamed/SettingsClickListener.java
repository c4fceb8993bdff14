/*
 * One click listener for several settings rows, with action choosing the behaviour: 0 opens
 * notification settings, 1 closes the screen, 2 opens the store listing, 3 opens the privacy page,
 * and any other value flips the notification switch. Each launch catches a missing target and
 * either tries a fallback or shows a toast.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

import java.util.Objects;

import com.google.android.material.materialswitch.MaterialSwitch;

import org.mibetix.nev.R;
import org.mibetix.nev.SettingsActivity;

public final class SettingsClickListener implements View.OnClickListener {
    public final int action;
    public final SettingsActivity settingsActivity;

    @Override
    public final void onClick(View view) {
      SettingsActivity settingsActivity = this.settingsActivity;
      switch(this.action) {
      case 0: {
         // Open the app's notification settings, falling back to the app details screen
         Intent intent;
         // API 26 and above open notification settings for this package. Older versions go
         // straight to the app details screen.
         if (Build.VERSION.SDK_INT >= 26) {
            intent = new Intent("android.settings.APP_NOTIFICATION_SETTINGS")
                    .putExtra("android.provider.extra.APP_PACKAGE", settingsActivity.getPackageName());
         } else {
            intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS",
                    Uri.fromParts("package", settingsActivity.getPackageName(), null));
         }

         try {
            settingsActivity.startActivity(intent);
         } catch (ActivityNotFoundException e) {
            try {
               settingsActivity.startActivity(new Intent("android.settings.APPLICATION_DETAILS_SETTINGS",
                       Uri.fromParts("package", settingsActivity.getPackageName(), null)));
            } catch (ActivityNotFoundException e1) {
               // No settings screen to show
            }
         }
         break;
      }
      case 1:
         // Action 1 just closes the settings activity.
         settingsActivity.finish();
         break;
      case 2: {
         // Open the store listing, falling back to the web page
         try {
            // A market: link needs a store app. Without one, the https listing is tried, then a
            // toast.
            settingsActivity.startActivity(new Intent("android.intent.action.VIEW",
                    Objects.requireNonNull(Uri.parse("market://details?id=" + settingsActivity.getPackageName())))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
         } catch (ActivityNotFoundException e) {
            // Web listing built from the same package name, tried when no app handles market:
            // links.
            String storeUrl = "https://play.google.com/store/apps/details?id=" + settingsActivity.getPackageName();
            try {
               settingsActivity.startActivity(new Intent("android.intent.action.VIEW",
                       Objects.requireNonNull(Uri.parse(storeUrl))).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            } catch (ActivityNotFoundException e1) {
               Toast.makeText(settingsActivity, R.string.no_app_for_link, Toast.LENGTH_SHORT).show();
            }
         }
         break;
      }
      case 3:
         try {
            // A browser failure here only shows a toast; there is no fallback URL.
            settingsActivity.startActivity(new Intent("android.intent.action.VIEW",
                    Objects.requireNonNull(Uri.parse("https://portal.example/privacy"))).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
         } catch (ActivityNotFoundException e) {
            Toast.makeText(settingsActivity, R.string.no_app_for_link, Toast.LENGTH_SHORT).show();
         }
         break;
      default: {
         // Every action number above 3 lands here, and the switch must already be set or an
         // exception is thrown.
         View switchView = settingsActivity.notificationSwitch;
         if (switchView == null) {
            KotlinIntrinsics.throwUninitializedPropertyAccessException("notificationSwitch");
            throw null;
         }

         // A disabled switch ignores row clicks, so the row cannot change it while it is locked.
         if (switchView.isEnabled()) {
            MaterialSwitch notificationSwitch = settingsActivity.notificationSwitch;
            if (notificationSwitch == null) {
               KotlinIntrinsics.throwUninitializedPropertyAccessException("notificationSwitch");
               throw null;
            }

            notificationSwitch.toggle();
         }
         break;
      }
      }

   }

    /**
     * The action number is fixed for the listener's lifetime.
     */
    public SettingsClickListener(SettingsActivity settingsActivity, int action) {
        this.action = action;
        this.settingsActivity = settingsActivity;
    }
}
