/*
 * Robolectric tests of the link flows, run end to end against a LinkServiceStub that is started
 * before each test and stopped after it. They cover pasting from the clipboard, the notification's
 * inline reply, the widget input sheet and the service's session cookie. Shortening runs off the
 * main thread, so tests wait with await, and each successful shortening is checked the same way by
 * assertShortened.
 */
package org.mibetix.nev;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.app.RemoteInput;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Vibrator;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mibetix.nev.stub.LinkServiceStub;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import unnamed.NevUtils;

@RunWith(RobolectricTestRunner.class)
public class LinkFlowsTest {
    Application app = RuntimeEnvironment.getApplication();
    ClipboardManager clip = app.getSystemService(ClipboardManager.class);
    LinkServiceStub stub = new LinkServiceStub();

    @Before public void start() throws Exception { stub.start(); }
    @After public void stop() { stub.stop(); }

    /**
     * Polls every 20 ms for up to 20 seconds and idles the main looper each round, so that results
     * posted back from the fetch thread get to run; the test fails with "timed out" if done never
     * holds.
     */
    static void await(BooleanSupplier done) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    String clipText() { return clip.getPrimaryClip().getItemAt(0).getText().toString(); }
    String toast() { return ShadowToast.getTextOfLatestToast().toString(); }
    void flag(String key, boolean on) { app.getSharedPreferences("nev_prefs", 0).edit().putBoolean(key, on).commit(); }

    void assertShortened(String stored) {
        assertTrue(clipText(), clipText().startsWith("https://links.example/"));
        assertEquals(stored, stub.links.get(clipText().substring(22)));
        assertTrue(app.getSharedPreferences("nev_prefs", 0).getBoolean("pending_refresh", false));
        assertEquals(app.getString(R.string.toast_short_link_copied), toast());
    }

    /**
     * Puts the text on the clipboard, then builds ClipboardActivity and gives it window focus, and
     * returns it so that callers can check whether it finished.
     */
    ClipboardActivity paste(String text) {
        clip.setPrimaryClip(ClipData.newPlainText("", text));
        return Robolectric.buildActivity(ClipboardActivity.class).setup().windowFocusChanged(true).get();
    }

    /**
     * The trailing period is left out of the stored link, and with vibration not turned off the
     * success buzz lasts 50 ms.
     */
    @Test public void pasteShortensLink() throws Exception {
        ClipboardActivity a = paste("read https://example.org/a-long/path.");
        await(a::isFinishing);
        assertShortened("https://example.org/a-long/path");
        assertEquals(50, shadowOf(app.getSystemService(Vibrator.class)).getMilliseconds());
    }

    /**
     * None of these cases reach the service, so no await is needed. A link already on
     * links.example is handed on at once as share_url, the open-app flag sends a found link to
     * MainActivity, and blank or linkless text only shows a toast.
     */
    @Test public void pasteOpensAppOrComplains() {
        assertTrue(paste("https://links.example/abc").isFinishing());
        assertEquals("https://links.example/abc", shadowOf(app).getNextStartedActivity().getStringExtra("share_url"));
        flag("open_app_from_clipboard", true);
        paste("see https://example.org/p");
        Intent i = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("https://example.org/p", i.getStringExtra("share_url"));
        paste(" ");
        assertEquals(app.getString(R.string.toast_clipboard_empty), toast());
        paste("no link here");
        assertEquals(app.getString(R.string.toast_no_link_in_clipboard), toast());
        assertTrue(stub.links.isEmpty());
    }

    /**
     * Builds the intent a notification reply would deliver, with the text stored as RemoteInput
     * results under key_url_input.
     */
    Activity reply(String text) {
        Intent intent = new Intent(app, NotificationReplyActivity.class);
        Bundle b = new Bundle();
        b.putCharSequence("key_url_input", text);
        RemoteInput.addResultsToIntent(new RemoteInput[] {new RemoteInput.Builder("key_url_input").build()}, intent, b);
        return Robolectric.buildActivity(NotificationReplyActivity.class, intent).setup().get();
    }

    @Test public void notificationReplyShortensLink() throws Exception {
        flag("vibration_enabled", false);
        Activity a = reply(" example.org/x ");
        await(a::isFinishing);
        assertShortened("https://example.org/x");
        assertEquals(0, shadowOf(app.getSystemService(Vibrator.class)).getMilliseconds());
        NotificationManager nm = app.getSystemService(NotificationManager.class);
        assertNotNull(shadowOf(nm).getNotification(1001));
        // Text that is not a link finishes the activity at once and shows the invalid-URL toast.
        assertTrue(reply("not a link").isFinishing());
        assertEquals(app.getString(R.string.toast_invalid_url), toast());
    }

    @Test public void widgetSheetShortensOrGivesControlsBack() throws Exception {
        WidgetInputActivity a = Robolectric.buildActivity(WidgetInputActivity.class).setup().get();
        // Text that fails the local check is refused before any request is made, so the sheet
        // stays open.
        a.input.setText("not a link");
        a.submitButton.performClick();
        assertEquals(app.getString(R.string.toast_invalid_url), toast());
        assertFalse(a.isFinishing());
        // the service refuses it: its message, controls back, sheet open
        a.input.setText("ftp://x.y");
        // The keyboard's Go action submits just as the button does, and while the request runs,
        // submit is hidden and cancel is disabled.
        a.input.onEditorAction(EditorInfo.IME_ACTION_GO);
        assertEquals(View.GONE, a.submitButton.getVisibility());
        assertFalse(a.cancelButton.isEnabled());
        await(() -> a.progress.getVisibility() == View.GONE);
        assertEquals("Invalid URL", toast());
        assertEquals(View.VISIBLE, a.submitButton.getVisibility());
        assertTrue(a.cancelButton.isEnabled());
        assertFalse(a.isFinishing());
        a.input.setText("example.org/x");
        a.submitButton.performClick();
        await(a::isFinishing);
        assertShortened("https://example.org/x");
        WidgetInputActivity b = Robolectric.buildActivity(WidgetInputActivity.class).setup().get();
        b.cancelButton.performClick();
        assertTrue(b.isFinishing());
    }

    /**
     * The first call gets a session cookie back and sends none. The second sends it as nev_session
     * with a 36-character id, and each long link gets its own code.
     */
    @Test public void serviceKeepsSessionCookie() throws Exception {
        String first = NevUtils.shortenUrl(app, "https://example.org/1");
        assertNull(stub.lastCookieHeader);
        String second = NevUtils.shortenUrl(app, "https://example.org/2");
        assertTrue(stub.lastCookieHeader, stub.lastCookieHeader.matches("nev_session=[0-9a-f-]{36}"));
        assertNotEquals(first, second);
        assertEquals("https://example.org/2", stub.links.get(second.substring(22)));
    }
}
