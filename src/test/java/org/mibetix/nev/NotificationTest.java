/*
 * Launches MainActivity with the notification permission granted and inspects the ongoing
 * notification posted under id 1001: its silent channel, flags, texts and the targets of its tap
 * and two actions. It then does what the system does for an inline reply to the second action. For
 * each reply it fills the typed text into that action's PendingIntent, builds
 * NotificationReplyActivity from the resulting intent, and checks the toast and the started
 * activities.
 */
package org.mibetix.nev;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.os.Bundle;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NotificationTest {
    /**
     * The intent a PendingIntent wraps, as recorded by the shadow.
     */
    static Intent saved(PendingIntent pi) {
        return shadowOf(pi).getSavedIntent();
    }

    @Test
    public void mainActivityPostsNotificationAndReplyReachesActivity() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.POST_NOTIFICATIONS");
        Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN)).setup();
        NotificationManager nm = app.getSystemService(NotificationManager.class);
        Notification n = shadowOf(nm).getNotification(1001);
        assertEquals("nev_persistent_v2", n.getChannelId());
        NotificationChannel ch = nm.getNotificationChannel("nev_persistent_v2");
        // The channel has no sound and does not vibrate.
        assertNull(ch.getSound());
        assertFalse(ch.shouldVibrate());
        // The mask 0xa keeps only the ongoing (0x2) and alert-once (0x8) bits, so other flags do
        // not affect the comparison.
        assertEquals(Notification.FLAG_ONGOING_EVENT | Notification.FLAG_ONLY_ALERT_ONCE, n.flags & 0xa);
        assertEquals("Nev", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Shorten a URL", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(MainActivity.class.getName(), saved(n.contentIntent).getComponent().getClassName());
        assertEquals(ClipboardActivity.class.getName(), saved(n.actions[0].actionIntent).getComponent().getClassName());
        Notification.Action type = n.actions[1];
        assertEquals(NotificationReplyActivity.class.getName(), saved(type.actionIntent).getComponent().getClassName());
        RemoteInput[] inputs = type.getRemoteInputs();
        assertEquals("key_url_input", inputs[0].getResultKey());

        // The system fills the typed text into the mutable Type intent and starts the activity.
        String[] replies = {"not a link", "links.example/abc"};
        for (String reply : replies) {
            // Each reply starts from a cancelled notification, so the non-null check below proves
            // the reply activity posts 1001 again.
            nm.cancelAll();
            // Clearing the started list makes the next read return the activity that this reply's
            // PendingIntent launched.
            shadowOf(app).clearNextStartedActivities();
            Intent fill = new Intent();
            Bundle results = new Bundle();
            results.putCharSequence("key_url_input", reply);
            RemoteInput.addResultsToIntent(inputs, fill, results);
            type.actionIntent.send(app, 0, fill);
            Intent started = shadowOf(app).getNextStartedActivity();
            // Only create runs, because the activity must finish from onCreate.
            Activity a = Robolectric.buildActivity(NotificationReplyActivity.class, started).create().get();
            assertTrue(a.isFinishing());
            assertNotNull(shadowOf(nm).getNotification(1001));
        }
        // The first reply raised this toast; the second raised no newer one.
        assertEquals("That is not a valid link", ShadowToast.getTextOfLatestToast());
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("https://links.example/abc", open.getStringExtra("share_url"));
    }
}
