package unnamed;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;

import com.google.android.material.slider.Slider;

import org.mibetix.nev.NevWidgetTinyProvider;
import org.mibetix.nev.WidgetConfigActivity;

/**
 * Done on the widget configuration screen: stores the opacity, redraws the widget and hands the
 * id back to the launcher.
 */
public final class SaveOpacityListener implements View.OnClickListener {
    public final WidgetConfigActivity activity;
    public final Slider slider;

    public SaveOpacityListener(WidgetConfigActivity activity, Slider slider) {
        this.activity = activity;
        this.slider = slider;
    }

    @Override
    public final void onClick(View view) {
        WidgetConfigActivity activity = this.activity;
        int appWidgetId = activity.appWidgetId;
        activity.getSharedPreferences("nev_widget_prefs", Activity.MODE_PRIVATE).edit()
                .putInt(WidgetUtils.widgetPrefKey(appWidgetId), (int) slider.getValue())
                .apply();

        // Both providers share this screen, so the widget is redrawn by the update of the
        // provider it belongs to.
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(activity);
        ComponentName provider = appWidgetManager.getAppWidgetInfo(appWidgetId).provider;
        if (provider.equals(new ComponentName(activity, NevWidgetTinyProvider.class))) {
            WidgetUtils.updateTinyWidget(activity, appWidgetManager, appWidgetId);
        } else {
            NevUtils.updateWidget(activity, appWidgetManager, appWidgetId);
        }

        activity.setResult(Activity.RESULT_OK,
                new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId));
        activity.finish();
    }
}
