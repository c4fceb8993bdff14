/*
 * Robolectric tests for the home-screen widgets, their configuration activity and
 * SettingsActivity. Widgets are created and bound through the shadow AppWidgetManager, and
 * broadcasts go straight to the provider bound to each id. Helpers read which drawable made a
 * view's background, pull private fields from the shadow's per-widget records by reflection, and
 * click each widget target to check the activity it opens. Opacity is kept per widget under
 * "opacity_" plus the id in nev_widget_prefs, and the settings tests also follow notification
 * 1001.
 */
package org.mibetix.nev;

import static android.appwidget.AppWidgetManager.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.appwidget.*;
import android.content.*;
import android.content.pm.*;
import android.net.Uri;
import android.util.SizeF;
import android.view.View;
import android.widget.*;
import com.google.android.material.slider.Slider;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class WidgetsAndSettingsTest {
    Application app = RuntimeEnvironment.getApplication();
    /**
     * These fields are built per test instance, after Robolectric has set up that test's
     * application.
     */
    ShadowAppWidgetManager sm = shadowOf(AppWidgetManager.getInstance(app));
    SharedPreferences wp = app.getSharedPreferences("nev_widget_prefs", 0);
    NotificationManager nm = app.getSystemService(NotificationManager.class);

    int bg(View v) {
        // Reads the resource id the background was inflated from, so the widget_bg steps can be
        // told apart.
        return shadowOf(v.getBackground()).getCreatedFromResId();
    }

    <T> T shadowField(int id, String name) {
        // Reads private fields of the shadow's record for one widget by reflection. T is whatever
        // type the caller assigns the result to.
        Map<?, ?> infos = ReflectionHelpers.getField(sm, "widgetInfos");
        return ReflectionHelpers.getField(infos.get(id), name);
    }

    void assertClicks(View v) {
        // Every layout variant must wire the same three targets: the root, the paste button and
        // the type button, each opening its own activity.
        int[] ids = {R.id.widget_root, R.id.widget_paste_button, R.id.widget_type_button};
        Class<?>[] opens = {MainActivity.class, ClipboardActivity.class, WidgetInputActivity.class};
        for (int i = 0; i < 3; i++) {
            v.findViewById(ids[i]).performClick();
            assertEquals(opens[i].getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        }
    }

    // The system sends widget broadcasts to the widget's own provider.
    void send(String action, int id) {
        sm.getAppWidgetProviderFor(id).onReceive(app, new Intent(action)
                .putExtra(EXTRA_APPWIDGET_ID, id).putExtra(EXTRA_APPWIDGET_IDS, new int[] {id}));
    }

    @Test
    public void widgetsShowOpacityAndIntentsAndDropOpacityOnDelete() {
        // With no opacity stored, both providers use the 80 background.
        int big = sm.createWidget(NevWidgetProvider.class, R.layout.widget_nev);
        int tiny = sm.createWidget(NevWidgetTinyProvider.class, R.layout.widget_nev_tiny);
        for (int id : new int[] {big, tiny}) {
            assertEquals(R.drawable.widget_bg_80, bg(sm.getViewFor(id)));
            assertClicks(sm.getViewFor(id));
        }
        // API 31+: the larger widget carries a layout per size.
        RemoteViews rv = shadowField(big, "lastRemoteViews");
        // At 180x70 the regular layout applies; at 180x150 the card layout does. The applied card
        // keeps the same background and click targets.
        assertEquals(R.layout.widget_nev, rv.getRemoteViewsToApply(app, new SizeF(180, 70)).getLayoutId());
        SizeF cardSize = new SizeF(180, 150);
        assertEquals(R.layout.widget_nev_card, rv.getRemoteViewsToApply(app, cardSize).getLayoutId());
        View card = rv.apply(app, null, null, cardSize);
        assertEquals(R.drawable.widget_bg_80, bg(card));
        assertClicks(card);

        // Stored opacity rounds up to the next background step.
        wp.edit().putInt("opacity_" + big, 65).putInt("opacity_" + tiny, 95).putInt("opacity_99", 50).commit();
        // 65 becomes the 70 background and 95 becomes the 100 one. opacity_99 belongs to no
        // created widget.
        send(ACTION_APPWIDGET_UPDATE, big);
        send(ACTION_APPWIDGET_UPDATE, tiny);
        assertEquals(R.drawable.widget_bg_70, bg(sm.getViewFor(big)));
        assertEquals(R.drawable.widget_bg_100, bg(sm.getViewFor(tiny)));

        // Each delete removes only its own widget's key, leaving opacity_99 as the sole entry.
        send(ACTION_APPWIDGET_DELETED, big);
        send(ACTION_APPWIDGET_DELETED, tiny);
        assertEquals(Map.of("opacity_99", 50), wp.getAll());
    }

    @Test
    public void configureStoresOpacityAndUpdatesItsOwnWidget() {
        Class<?>[] providers = {NevWidgetProvider.class, NevWidgetTinyProvider.class};
        int[] layouts = {R.layout.widget_nev, R.layout.widget_nev_tiny};
        // Ids 1 and 2 are bound to the big and tiny providers in turn, so each loop configures a
        // different provider.
        for (int id = 1; id < 3; id++) {
            AppWidgetProviderInfo info = new AppWidgetProviderInfo();
            info.provider = new ComponentName(app, providers[id - 1]);
            sm.addBoundWidget(id, info);
            Intent in = new Intent(ACTION_APPWIDGET_CONFIGURE).setClass(app, WidgetConfigActivity.class)
                    .putExtra(EXTRA_APPWIDGET_ID, id);
            Activity a = Robolectric.buildActivity(WidgetConfigActivity.class, in).setup().get();
            TextView label = a.findViewById(R.id.opacity_value);
            // The slider starts at the 80% default, and the label follows the slider before Done
            // is pressed.
            assertEquals("80%", label.getText().toString());
            ((Slider) a.findViewById(R.id.opacity_slider)).setValue(60);
            assertEquals("60%", label.getText().toString());
            a.findViewById(R.id.done_button).performClick();
            assertEquals(60, wp.getInt("opacity_" + id, 0));
            assertEquals(R.drawable.widget_bg_60, bg(sm.getViewFor(id)));
            // Done must redraw the widget with its own provider's layout, store its value and
            // return RESULT_OK carrying the id.
            assertEquals(layouts[id - 1], (int) shadowField(id, "layoutId"));
            assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
            assertEquals(id, shadowOf(a).getResultIntent().getIntExtra(EXTRA_APPWIDGET_ID, -1));
            assertTrue(a.isFinishing());
        }
        // Without a widget id, the activity finishes from onCreate with RESULT_CANCELED.
        Activity none = Robolectric.buildActivity(WidgetConfigActivity.class, new Intent(ACTION_APPWIDGET_CONFIGURE)).create().get();
        assertTrue(none.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(none).getResultCode());
    }

    @Test
    public void settingsSwitchesRowsAndButtons() {
        Activity a = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // Opening Settings alone posts notification 1001.
        assertNotNull(shadowOf(nm).getNotification(1001));
        SharedPreferences p = app.getSharedPreferences("nev_prefs", 0);
        String[] keys = {"notification_enabled", "vibration_enabled", "open_app_from_clipboard", "open_app_from_type"};
        int[] rows = {R.id.notification_row, R.id.vibration_row, R.id.open_app_clipboard_row, R.id.open_app_type_row};
        int[] switches = {R.id.notification_switch, R.id.vibration_switch, R.id.open_app_clipboard_switch, R.id.open_app_type_switch};
        for (int i = 0; i < 4; i++) {
            // The first two keys default to true and the last two to false. A row click flips the
            // stored value and a switch click flips it back. Only notification_enabled turning
            // false (i == 0) removes 1001, and turning it back on posts it again.
            boolean was = i < 2;
            a.findViewById(rows[i]).performClick();
            assertEquals(!was, p.getBoolean(keys[i], was));
            assertEquals(i != 0, shadowOf(nm).getNotification(1001) != null);
            a.findViewById(switches[i]).performClick();
            assertEquals(was, p.getBoolean(keys[i], !was));
            assertNotNull(shadowOf(nm).getNotification(1001));
        }

        a.findViewById(R.id.notification_settings_button).performClick();
        Intent settings = shadowOf(a).getNextStartedActivity();
        assertEquals("android.settings.APP_NOTIFICATION_SETTINGS", settings.getAction());
        // The settings intent names this app's package in the APP_PACKAGE extra.
        assertEquals("org.mibetix.nev", settings.getStringExtra("android.provider.extra.APP_PACKAGE"));
        a.findViewById(R.id.privacy_policy_row).performClick();
        assertEquals("https://portal.example/privacy", shadowOf(a).getNextStartedActivity().getDataString());
        // No store app answers market:, only a browser the web listing.
        shadowOf(app).checkActivities(true);
        String web = "https://play.google.com/store/apps/details?id=org.mibetix.nev";
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
        // With checkActivities on, only the browser resolves, so the row ends up starting the web
        // listing.
        a.findViewById(R.id.rate_app_row).performClick();
        assertEquals(web, shadowOf(a).getNextStartedActivity().getDataString());
        // Tapping the Back label finishes the activity.
        assertEquals("Back", MainActivityTest.tapWord(a.findViewById(R.id.back_button)));
        assertTrue(a.isFinishing());
    }

    @Test
    public void settingsWhenSystemBlocksNotifications() {
        // When the system blocks notifications, the switch is disabled, the row is dimmed to 0.4
        // and a warning shows. Tapping the row then stores nothing.
        shadowOf(nm).setNotificationsEnabled(false);
        Activity a = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        View row = a.findViewById(R.id.notification_row);
        assertFalse(a.findViewById(R.id.notification_switch).isEnabled());
        assertEquals(0.4f, row.getAlpha(), 0.01);
        assertEquals(View.VISIBLE, a.findViewById(R.id.notification_warning).getVisibility());
        assertNull(shadowOf(nm).getNotification(1001));
        row.performClick();
        assertFalse(app.getSharedPreferences("nev_prefs", 0).contains("notification_enabled"));
    }
}
