/*
 * Sets up a widget's opacity setting from the widget id passed in the launching intent, and
 * finishes at once if that id is missing. It shows a slider from 50 to 100 in steps of 10,
 * starting from the stored value or 80. The slider goes to SaveOpacityListener on the done button
 * and to SliderValueListener to keep the percent label current.
 */
package org.mibetix.nev;

import android.appwidget.AppWidgetManager;
import android.os.Bundle;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.slider.Slider;

import unnamed.BaseActivity;
import unnamed.PaddingInsetsListener;
import unnamed.EdgeToEdge;
import unnamed.SliderValueListener;
import unnamed.SaveOpacityListener;
import unnamed.ViewCompatInsets;

/** Per-widget opacity configuration, launched with the widget's id; the
 * opacity is stored keyed by that id. */
public final class WidgetConfigActivity extends BaseActivity {
    /**
     * Stays INVALID_APPWIDGET_ID when there is no intent or it lacks the extra.
     */
    public int appWidgetId = AppWidgetManager.INVALID_APPWIDGET_ID;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        // Default result — if the user backs out, the widget is not added.
        setResult(RESULT_CANCELED);
        appWidgetId = getIntent() != null
            ? getIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID,
                AppWidgetManager.INVALID_APPWIDGET_ID)
            : AppWidgetManager.INVALID_APPWIDGET_ID;
        // Finishing here keeps the RESULT_CANCELED set above.
        if (appWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
            finish();
            return;
        }
        setContentView(R.layout.activity_widget_config);

        // Converts 24dp to pixels. For example, a density of 2.0 gives 48.
        int pad = (int) (24 * getResources().getDisplayMetrics().density);
        ViewCompatInsets.setOnApplyWindowInsetsListener(findViewById(R.id.config_root), new PaddingInsetsListener(pad));

        Slider slider = findViewById(R.id.opacity_slider);
        TextView valueText = findViewById(R.id.opacity_value);
        MaterialButton done = findViewById(R.id.done_button);

        slider.setValueFrom(50f);
        slider.setValueTo(100f);
        slider.setStepSize(10f);
        // The key includes the widget id, so widget 7 reads "opacity_7". A widget not yet
        // configured gets 80.
        int current = getSharedPreferences("nev_widget_prefs", MODE_PRIVATE)
            .getInt("opacity_" + appWidgetId, 80);
        slider.setValue(current);
        // Truncates the float value for the label, so 80.0 is shown as "80%".
        valueText.setText(((int) slider.getValue()) + "%");

        slider.addOnChangeListener(new SliderValueListener(valueText));

        done.setOnClickListener(new SaveOpacityListener(this, slider));
    }
}
