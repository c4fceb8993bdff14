/*
 * Sheet where the user types a URL. The submit button and the keyboard's editor action both hand
 * this activity to listeners, and submitUrl trims and normalizes the text. Invalid input shows a
 * toast. NEV hosts, or any URL when "open_app_from_type" is set, go straight to MainActivity in
 * the "share_url" extra. Other URLs switch the sheet to a busy state and are passed to
 * TypeReplyResolver on a UrlFetchThread, and showIdleState returns the sheet to its normal state.
 */
package org.mibetix.nev;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Toast;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import unnamed.BaseActivity;
import unnamed.UrlFetchThread;
import unnamed.StringTrimmer;
import unnamed.TypeReplyResolver;
import unnamed.NevUtils;
import unnamed.SubmitListener;
import unnamed.EditorActionListener;

/**
 * Compact sheet for typing a URL, which is then handed on to MainActivity.
 */
public final class WidgetInputActivity extends BaseActivity {
    public EditText input;
    public MaterialButton submitButton;
    public MaterialButton cancelButton;
    public CircularProgressIndicator progress;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_widget_input);

        input = findViewById(R.id.input);
        submitButton = findViewById(R.id.submit_button);
        cancelButton = findViewById(R.id.cancel_button);
        progress = findViewById(R.id.progress);

        // The same listener class serves both buttons: code 0 for submit and code 1 for cancel.
        submitButton.setOnClickListener(new SubmitListener(this, 0));
        cancelButton.setOnClickListener(new SubmitListener(this, 1));

        // Focus plus SOFT_INPUT_STATE_VISIBLE opens the keyboard as soon as the sheet appears.
        input.requestFocus();
        getWindow().setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        input.setOnEditorActionListener(new EditorActionListener(this));
    }

    public final void submitUrl() {
        // The progress indicator's visibility also serves as the busy flag. It is set below and
        // cleared by showIdleState.
        if (progress.getVisibility() == View.VISIBLE) return; // ignore re-taps
        String typed = StringTrimmer.trim(input.getText().toString()).toString();
        String url = NevUtils.normalizeUrl(typed);
        // A null from normalizeUrl means the text was not accepted as a URL.
        if (url == null) {
            Toast.makeText(this, getString(R.string.toast_invalid_url), Toast.LENGTH_SHORT).show();
            return;
        }
        if (NevUtils.isNevHost(url)
                || getSharedPreferences("nev_prefs", MODE_PRIVATE)
                    .getBoolean("open_app_from_type", false)) {
            // NEV hosts, or any URL when the preference is set, open straight in MainActivity.
            startActivity(new Intent(this, MainActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra("share_url", url));
            finish();
            return;
        }
        // While busy, submit is hidden and cancel is disabled, so neither can be pressed again
        // during the fetch.
        submitButton.setVisibility(View.GONE);
        cancelButton.setEnabled(false);
        progress.setVisibility(View.VISIBLE);
        // The background work gets the application context, which, unlike this activity, is still
        // valid after finish.
        Context appContext = getApplicationContext();
        // Otherwise show progress and continue on a background thread.
        new UrlFetchThread(
                new TypeReplyResolver(1, this, appContext, url))
                .start();
    }

    /**
     * Reverses the busy state set in submitUrl, which re-enables the buttons and lets the re-tap
     * guard accept a new submit.
     */
    public final void showIdleState() {
        submitButton.setVisibility(View.VISIBLE);
        cancelButton.setEnabled(true);
        progress.setVisibility(View.GONE);
    }
}
