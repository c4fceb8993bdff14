package unnamed;

import android.widget.TextView;

import com.google.android.material.slider.Slider;

/** Keeps the opacity label on the slider's value as a whole percentage, e.g. "70%". */
public final class SliderValueListener implements Slider.OnChangeListener {
    public final TextView label;

    public SliderValueListener(TextView label) {
        this.label = label;
    }

    @Override
    public final void onValueChange(Slider slider, float value, boolean fromUser) {
        label.setText(((int) value) + "%");
    }
}
