/*
 * Holds the float value as SeekBar progress counted in steps from valueFrom and reports each
 * progress change to the added listeners.
 */
package com.google.android.material.slider;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

import java.util.ArrayList;

/**
 * Stand-in for Material Components' Slider, which can't be built here: a SeekBar whose steps map
 * onto the float range valueFrom..valueTo, so it is dragged like the real one.
 */
public class Slider extends SeekBar implements SeekBar.OnSeekBarChangeListener {
    public interface OnChangeListener {
        void onValueChange(Slider slider, float value, boolean fromUser);
    }

    private final ArrayList<OnChangeListener> listeners = new ArrayList<>();
    private float valueFrom = 0f;
    private float valueTo = 1f;
    private float stepSize = 0f;

    public Slider(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnSeekBarChangeListener(this);
        updateMax();
    }

    public void setValueFrom(float valueFrom) {
        this.valueFrom = valueFrom;
        updateMax();
    }

    public void setValueTo(float valueTo) {
        this.valueTo = valueTo;
        updateMax();
    }

    public void setStepSize(float stepSize) {
        this.stepSize = stepSize;
        updateMax();
    }

    public void setValue(float value) {
        setProgress(Math.round((value - valueFrom) / step()));
    }

    public float getValue() {
        return valueFrom + getProgress() * step();
    }

    public void addOnChangeListener(OnChangeListener listener) {
        listeners.add(listener);
    }

    // Without a step size the range is split into 100 positions.
    private float step() {
        // Material's own Slider treats a zero step size as continuous; this stub snaps to
        // hundredths of the range.
        return stepSize > 0f ? stepSize : (valueTo - valueFrom) / 100f;
    }

    private void updateMax() {
        float value = getValue();
        setMax(Math.max(0, Math.round((valueTo - valueFrom) / step())));
        setValue(Math.max(valueFrom, Math.min(valueTo, value)));
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        for (OnChangeListener listener : listeners) {
            listener.onValueChange(this, getValue(), fromUser);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
