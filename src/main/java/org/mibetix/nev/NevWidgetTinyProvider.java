package org.mibetix.nev;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.SharedPreferences;

import unnamed.WidgetUtils;

/**
 * Uses the same prefs file and key scheme as NevWidgetProvider, so entries are found by widget id
 * alone.
 */
public final class NevWidgetTinyProvider extends AppWidgetProvider {
    @Override
    public final void onDeleted(Context context, int[] appWidgetIds) {
        int i = 0;
        int length = appWidgetIds.length;
        // An empty id array does nothing; each id's entry is removed and applied separately.
        while (i < length) {
            int widgetId = appWidgetIds[i];
            i = i + 1;
            SharedPreferences widgetPrefs = context.getSharedPreferences("nev_widget_prefs", Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = widgetPrefs.edit();
            edit.remove(WidgetUtils.widgetPrefKey(widgetId));
            edit.apply();
        }
    }

    @Override
    public final void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        int length = appWidgetIds.length;
        int i = 0;
        // Each id is refreshed with updateTinyWidget; an empty array does nothing.
        while (i < length) {
            int appWidgetId = appWidgetIds[i];
            i = i + 1;
            WidgetUtils.updateTinyWidget(context, appWidgetManager, appWidgetId);
        }
    }
}
