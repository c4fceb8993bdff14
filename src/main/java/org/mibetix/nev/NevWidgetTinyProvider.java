/*
 * Redraws each small widget of this provider through WidgetUtils.updateTinyWidget when an update
 * is requested. On deletion, it removes the widget's key from "nev_widget_prefs", the same file
 * and key scheme used by the other widget provider.
 */
package org.mibetix.nev;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.SharedPreferences;

import unnamed.WidgetUtils;

public final class NevWidgetTinyProvider extends AppWidgetProvider {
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
        for (int appWidgetId : appWidgetIds) {
            WidgetUtils.updateTinyWidget(context, appWidgetManager, appWidgetId);
        }
    }
}
