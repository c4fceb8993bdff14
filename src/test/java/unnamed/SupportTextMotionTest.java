/*
 * Robolectric tests of NevUtils helpers: turning a theme's easing string into a TimeInterpolator,
 * picking a font from an array by style and building typefaces from it, reading motion attributes
 * with their defaults, and copying text layout settings. The StringTheme shadow is active only for
 * resolveMotionEasing, so there whatever easing() stores in its static field is exactly what
 * NevUtils reads from the theme.
 */
package unnamed;

import static org.junit.Assert.*;

import android.animation.TimeInterpolator;
import android.content.Context;
import android.content.res.Resources;
import android.text.Layout;
import android.util.TypedValue;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mibetix.nev.R;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@RunWith(RobolectricTestRunner.class)
public class SupportTextMotionTest {
    // The app's themes hold no string easing, so the theme answers with the string under test.
    @Implements(Resources.Theme.class)
    public static class StringTheme {
        /**
         * Shared between easing() and the shadow; a null makes resolveAttribute report false,
         * which sends resolution to the fallback.
         */
        static String value;

        /**
         * Every lookup answers with the stored string as a TYPE_STRING value, whatever attribute
         * id is asked for.
         */
        @Implementation
        protected boolean resolveAttribute(int id, TypedValue v, boolean resolve) {
            v.type = TypedValue.TYPE_STRING;
            v.string = value;
            return value != null;
        }
    }

    /**
     * The Robolectric application; its cache directory is checked to be empty at the end of the
     * font test.
     */
    final Context ctx = RuntimeEnvironment.getApplication();

    TimeInterpolator easing(String s, TimeInterpolator fallback) {
        StringTheme.value = s;
        return NevUtils.resolveMotionEasing(ctx, R.attr.motionEasing, fallback);
    }

    @Test
    @Config(shadows = StringTheme.class)
    public void resolveMotionEasing() {
        // The standard cubic-bezier curve: half the time maps to about 0.776 progress, within
        // 0.01.
        assertEquals(0.776f, easing("cubic-bezier(0.4,0,0.2,1)", null).getInterpolation(0.5f), 0.01f);
        // A path made of one cubic segment; at t = 0.5 it reaches about 0.878.
        assertEquals(0.878f, easing("path(M0,0 C0.2,0 0,1 1,1)", null).getInterpolation(0.5f), 0.01f);
        // relative lines repeated without a letter, numbers parted by a second dot
        assertEquals(0.25f, easing("path(M0,0 l.5.5 .5.5)", null).getInterpolation(0.25f), 0.01f);
        // Three numbers instead of four give null rather than an exception, unlike the malformed
        // paths below.
        assertNull(easing("cubic-bezier(0.4,0,0.2)", null));
        TimeInterpolator fallback = t -> t;
        // With no string the resolver hands back the very same fallback instance.
        assertSame(fallback, easing(null, fallback));
        // A curve missing its end point, a minus sign with no digits, and an unknown command
        // letter.
        for (String bad : new String[]{"path(M0,0 C0.2,0 0,1)", "path(M0,0 L1,-)", "path(M0,0 X1,1)"}) {
            try {
                easing(bad, null);
                fail(bad);
            } catch (RuntimeException e) {
                // Only the message prefix is fixed; the rest may name the bad input.
                assertTrue(e.getMessage(), e.getMessage().startsWith("Error in parsing"));
            }
        }
    }

    @Test
    public void closestFontIsPickedAndLoaded() {
        // boldItalic has resource id 0, which makes the bold creation further down return null.
        FontInfo light = new FontInfo(300, false, R.drawable.ic_paste), boldItalic = new FontInfo(700, true, 0),
                medium = new FontInfo(500, false, R.drawable.ic_keyboard);
        FontInfo[] fonts = {light, boldItalic, medium};
        // 300 and 500 are as far from 400: the earlier wins
        assertSame(light, NevUtils.findClosestFont(fonts, 0));
        // weight counts double, so bold italic beats 500 upright for bold
        assertSame(boldItalic, NevUtils.findClosestFont(fonts, 1));
        // An empty array gives null rather than an exception.
        assertNull(NevUtils.findClosestFont(new FontInfo[0], 1));

        // Robolectric's Typeface takes any file, so drawables stand in for font files
        NevUtils creator = NevUtils.createForOrientation(null, 1);
        // Only the second argument differs: 1 yields a creator, 2 yields null.
        assertNull(NevUtils.createForOrientation(null, 2));
        FontFamily family = new FontFamily(fonts);
        // Style 0 picks light, whose drawable resource loads.
        assertNotNull(creator.createFromFamily(ctx, family, ctx.getResources(), 0));
        assertNotNull(creator.createFromFontArray(ctx, fonts, 0));
        // bold picks a font whose resource is missing
        assertNull(creator.createFromFamily(ctx, family, ctx.getResources(), 1));
        // the copy in the cache is gone either way
        assertEquals(0, ctx.getCacheDir().list().length);
    }

    @Test
    public void motionAttributes() {
        // A null attribute set with zero default attribute and style gives easing 1, duration 1
        // and both flags false.
        MotionAttributes a = NevUtils.readMotionAttributes(ctx, null, 0, 0);
        assertArrayEquals(new int[]{1, 1}, new int[]{a.easing, a.duration});
        assertFalse(a.reverse || a.keepAlive);
        // Values arrive as strings: "3" and "300" are read as integers, "true" as booleans.
        a = NevUtils.readMotionAttributes(ctx, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.motionEasing, "3").addAttribute(R.attr.motionDuration, "300")
                .addAttribute(R.attr.motionReverse, "true").addAttribute(R.attr.motionKeepAlive, "true").build(), 0, 0);
        assertArrayEquals(new int[]{3, 300}, new int[]{a.easing, a.duration});
        assertTrue(a.reverse && a.keepAlive);
    }

    @Test
    public void textMetrics() {
        TextLayoutView v = new TextLayoutView(ctx);
        // The params read the break strategy from the view when they are created, so it is set
        // first.
        v.setBreakStrategy(Layout.BREAK_STRATEGY_HIGH_QUALITY);
        TextLayoutParams p = NevUtils.createTextLayoutParams(v);
        assertEquals(Layout.BREAK_STRATEGY_HIGH_QUALITY, p.breakStrategy);
        NevUtils.setTopFontPadding(v, 40);
        assertEquals(40, v.getFirstBaselineToTopHeight());
        // A negative padding is rejected instead of being applied.
        assertThrows(IllegalArgumentException.class, () -> NevUtils.setTopFontPadding(v, -1));
    }
}
