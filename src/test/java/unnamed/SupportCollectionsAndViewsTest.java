/*
 * Robolectric tests for helper classes in this package, each checked by what it visibly does. They
 * cover a map that must agree with HashMap in every view, a touch listener that hands a drag from
 * an anchor view to a popup list, and a dialog controller and elevation config that read theme
 * attributes. They also cover a connection that gives committed content to a callback first,
 * animation callbacks reporting to a shared host, and an app-op permission check. Collaborators
 * are supplied as anonymous subclasses built inside each test.
 */
package unnamed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipDescription;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.Process;
import android.view.*;
import android.view.inputmethod.*;
import android.widget.*;
import java.time.Duration;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mibetix.nev.R;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppOpsManager;

@RunWith(RobolectricTestRunner.class)
public class SupportCollectionsAndViewsTest {
    /**
     * Wraps the application in a theme, so attribute lookups resolve against that style alone.
     */
    static Context themed(int style) {
        return new ContextThemeWrapper(RuntimeEnvironment.getApplication(), style);
    }

    @Test
    public void keyedArrayMapIsAMap() {
        KeyedArrayMap m = new KeyedArrayMap(0);
        HashMap h = new HashMap();
        // "Aa" and "BB" share a hash code.
        for (Object k : new Object[]{"Aa", "BB", "c", null, 7, "zz"}) {
            // The keys mix strings, an Integer, null and two strings with the same hash code, so
            // lookup must compare keys with equals, not by hash alone.
            assertNull(m.put(k, "v" + k));
            h.put(k, "v" + k);
        }
        assertEquals("vAa", m.put("Aa", "x"));
        h.put("Aa", "x");
        // Equality must hold in both directions, and hashCode must match HashMap's.
        assertTrue(m.equals(h) && h.equals(m));
        assertEquals(h.hashCode(), m.hashCode());
        assertEquals(h.keySet(), m.keySet());
        assertEquals(h.entrySet(), m.entrySet());
        // The values view holds duplicates of nothing here, so containsAll plus a size of 6 shows
        // each value is present once.
        assertTrue(m.values().containsAll(h.values()) && m.values().size() == 6);
        assertEquals("x", m.get("Aa"));
        assertEquals("vBB", m.get("BB"));
        assertEquals("vnull", m.get(null));
        assertFalse(m.containsKey("Ab"));
        assertEquals("x", m.remove("Aa"));
        // Removing one of the two colliding keys leaves the other reachable.
        assertNull(m.remove("Aa"));
        assertEquals("vBB", m.get("BB"));
        // The views are live: removing through them changes the map.
        for (Iterator it = m.entrySet().iterator(); it.hasNext(); ) {
            // Going in, the map holds BB, c, null, 7 and zz. After the loop it holds BB, null, 7
            // and zz, all mapped to "y"; dropping 7 and zz, then one "y" value, leaves one entry.
            Map.Entry e = (Map.Entry) it.next();
            if ("c".equals(e.getKey())) it.remove(); else e.setValue("y");
        }
        assertTrue(m.keySet().removeAll(List.of(7, "zz")));
        m.values().remove("y");
        assertEquals(1, m.size());
        h = new HashMap();
        for (int i = 0; i < 20; i++) h.put("k" + i, i);
        m.putAll(h);
        assertEquals(21, m.size());
        assertEquals(13, m.get("k13"));
        // Retaining only the 20 new keys drops the last old entry, so the map equals h.
        m.keySet().retainAll(h.keySet());
        assertEquals(h, m);
        // A null value differs from HashMap's 1 for k1, so the maps are no longer equal.
        m.put("k1", null);
        assertNotEquals(m, h);
    }

    static MotionEvent ev(int action, float x, float y) {
        return MotionEvent.obtain(0, 0, action, x, y, 0);
    }

    @Test
    public void dragOffAnchorGoesToPopupList() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(a);
        View anchor = new Button(a);
        root.addView(anchor, new FrameLayout.LayoutParams(100, 100));
        PopupListView list = new PopupListView(a);
        list.setAdapter(new ArrayAdapter<>(a, android.R.layout.simple_list_item_1, new String[]{"a", "b", "c"}));
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(300, 300);
        lp.topMargin = 200;
        root.addView(list, lp);
        a.setContentView(root);
        shadowOf(Looper.getMainLooper()).idle();
        int[] clicked = {-1};
        list.setOnItemClickListener((p, v, pos, id) -> clicked[0] = pos);
        boolean[] showing = {false};
        PopupController popup = new PopupController() {
            public boolean isShowing() { return showing[0]; }
            public void dismiss() { showing[0] = false; }
            public PopupListView getListView() { return list; }
        };
        ForwardingTouchListener l = new ForwardingTouchListener(anchor) {
            public PopupController getPopup() { return popup; }
            public boolean onForwardingStarted() { showing[0] = true; return true; }
        };
        // The list sits 200 pixels down and the anchor at the root's origin. itemY is therefore a
        // point 5 pixels into the second row, in the anchor's coordinates.
        int itemY = 200 + list.getChildAt(1).getTop() + 5;
        // Down at (50,50) and a move to y 105, only 5 pixels past the 100-pixel anchor, do not
        // forward. The move to 150 does.
        assertFalse(l.onTouch(anchor, ev(0, 50, 50)));
        assertFalse(l.onTouch(anchor, ev(2, 50, 105)));
        assertFalse(showing[0]);
        assertTrue(l.onTouch(anchor, ev(2, 50, 150)));
        assertTrue(showing[0]);
        // Moving over row 1 presses it. Lifting there clicks position 1, dismisses the popup and
        // clears touchHandled.
        assertTrue(l.onTouch(anchor, ev(2, 10, itemY)));
        assertTrue(list.getChildAt(1).isPressed());
        assertTrue(l.onTouch(anchor, ev(1, 10, itemY)));
        assertEquals(1, clicked[0]);
        assertFalse(showing[0] || l.touchHandled);
        // Holding still past the long-press delay also starts forwarding.
        l.onTouch(anchor, ev(0, 50, 50));
        // Idling for exactly the listener's long-press timeout is enough to fire it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(l.longPressTimeout));
        assertTrue(showing[0] && l.touchHandled);
    }

    @Test
    public void dialogControllerReadsThemeAndDropsTitle() {
        Context c = themed(R.style.NevTheme);
        Dialog d = new Dialog(c);
        // The title feature is off before the controller is built and on after, so the constructor
        // requests it.
        assertFalse(d.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
        DialogController dc = new DialogController(c, new DialogInterfaceHolder(d), d.getWindow());
        assertTrue(d.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
        assertEquals(R.layout.dialog_button_panel, dc.buttonPanelLayoutRes);
        assertEquals(android.R.layout.select_dialog_item, dc.listLayoutRes);
        assertEquals(android.R.layout.simple_list_item_1, dc.listItemLayoutRes);
        assertEquals(android.R.layout.simple_list_item_single_choice, dc.customLayoutRes);
        assertFalse(dc.showTitle);
        c = themed(android.R.style.Theme_Material_Light);
        d = new Dialog(c);
        dc = new DialogController(c, new DialogInterfaceHolder(d), d.getWindow());
        assertTrue(dc.showTitle);
        // Under the plain Material theme the layouts are unset and the title shows. The sum is
        // zero only if both are 0, since resolved layout ids are positive.
        assertEquals(0, dc.buttonPanelLayoutRes + dc.listLayoutRes);
    }

    @Test
    public void committedContentGoesToCallbackFirst() {
        int[] inner = {0};
        InputConnection wrapped = new InputConnectionWrapper(null, false) {
            public boolean commitContent(InputContentInfo i, int f, Bundle o) { inner[0]++; return true; }
        };
        ContentCallback cb = new ContentCallback(new BackPressedDispatcher());
        ContentCommitConnection conn = new ContentCommitConnection(wrapped, cb);
        InputContentInfo info = new InputContentInfo(Uri.parse("content://x/1"), new ClipDescription("d", new String[]{"image/png"}));
        // Content is consumed by the callback and stored, without reaching the wrapped connection.
        // Null content passes through to it instead.
        assertTrue(conn.commitContent(info, 0, null));
        assertSame(info, cb.lastContent.info);
        assertEquals(0, inner[0]);
        assertTrue(conn.commitContent(null, 0, null));
        assertEquals(1, inner[0]);
    }

    @Test
    public void animationHostHearsStartAndEndUnlessCancelled() {
        AnimationHost host = new AnimationHost();
        StringBuilder log = new StringBuilder();
        host.listeners = new ArrayList(List.of(new AnimationHostListener() {
            public void onStart(AnimationHost h) { log.append("s"); }
            public void onEnd(AnimationHost h) { log.append(h.finished ? "e" : "?"); }
        }));
        // Each run adds two callbacks, indexes 0 and 1, for the same host, yet the first run logs
        // a single start and a single end, with finished set by the end. After cancelled is set,
        // the second run logs nothing, giving "se".
        for (int i = 0; i < 2; i++) {
            ValueAnimator anim = ValueAnimator.ofFloat(0, 1).setDuration(10);
            anim.addListener(new AnimationCallbacks(host, 0));
            anim.addListener(new AnimationCallbacks(host, 1));
            anim.start();
            // 100 ms of idle time covers the 10 ms animation.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            host.cancelled = true;
        }
        assertEquals("se", log.toString());
    }

    @Test
    public void elevationOverlayReadsTheme() {
        Context c = themed(R.style.NevTheme);
        ElevationOverlayConfig e = new ElevationOverlayConfig(c);
        assertTrue(e.overlayEnabled);
        assertEquals(c.getColor(R.color.nev_overlay), e.overlayColor);
        assertEquals(c.getColor(R.color.nev_accent), e.accentColor);
        assertEquals(c.getColor(R.color.nev_surface), e.surfaceColor);
        // Without the theme attributes, the overlay is off and all three colors are 0.
        e = new ElevationOverlayConfig(themed(android.R.style.Theme_Material_Light));
        assertFalse(e.overlayEnabled);
        assertEquals(0, e.overlayColor | e.accentColor | e.surfaceColor);
    }

    @Test
    public void appOpPermissionChecksTheAppsOwnPackage() {
        Application app = RuntimeEnvironment.getApplication();
        String perm = "android.permission.POST_NOTIFICATIONS", op = AppOpsManager.permissionToOp(perm);
        // -1 before the permission is granted.
        assertEquals(-1, NevUtils.checkAppOpPermission(app, perm));
        shadowOf(app).grantPermissions(perm);
        // The op is allowed for the app's own package and ignored for any other name under its uid.
        ShadowAppOpsManager ops = shadowOf(app.getSystemService(AppOpsManager.class));
        // The op is allowed for the app's own package name and ignored for a null package name
        // under the same uid. The result 0 shows the check used the own package.
        ops.setMode(op, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        ops.setMode(op, Process.myUid(), null, AppOpsManager.MODE_IGNORED);
        assertEquals(0, NevUtils.checkAppOpPermission(app, perm));
        ops.setMode(op, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_IGNORED);
        // Ignoring the op for the own package turns the result into -2, even with the permission
        // granted.
        assertEquals(-2, NevUtils.checkAppOpPermission(app, perm));
    }
}
