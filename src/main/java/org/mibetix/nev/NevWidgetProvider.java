/*
 * Redraws each home-screen widget of this provider through NevUtils.updateWidget when an update is
 * requested. When a widget is deleted, its own key is removed from the "nev_widget_prefs"
 * preferences, so that widget's stored setting does not outlive it.
 */
package org.mibetix.nev;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.SharedPreferences;

import unnamed.NevUtils;
import unnamed.WidgetUtils;

public final class NevWidgetProvider extends AppWidgetProvider {
    @Override
    public final void onDeleted(Context context, int[] appWidgetIds) {
        for (int widgetId : appWidgetIds) {
            // One edit is applied per deleted id, and each apply() is asynchronous.
            SharedPreferences widgetPrefs = context.getSharedPreferences("nev_widget_prefs", Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = widgetPrefs.edit();
            edit.remove(WidgetUtils.widgetPrefKey(widgetId));
            edit.apply();
        }
    }

    @Override
    public final void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        for (int widgetId : appWidgetIds) {
            NevUtils.updateWidget(context, appWidgetManager, widgetId);
        }
    }
}
