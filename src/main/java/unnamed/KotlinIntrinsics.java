package unnamed;

import android.content.res.Resources;
import android.util.TypedValue;

import org.mibetix.nev.MainActivity;

/** Small helpers the Kotlin compiler's output calls. */
public final class KotlinIntrinsics {
    private KotlinIntrinsics() {
    }

    /** Always throws; callers follow it with "throw null" only to end the path. */
    public static void throwUninitializedProperty(String propertyName) {
        throw new IllegalStateException("lateinit property " + propertyName + " has not been initialized");
    }

    public static void throwUninitializedPropertyAccessException(String propertyName) {
        throwUninitializedProperty(propertyName);
    }

    /** Null-safe equality: two nulls are equal. */
    public static boolean areEqual(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }

    public static boolean stringEquals(Object first, Object second) {
        return areEqual(first, second);
    }

    /** A boolean theme attribute, or the default when the theme has none. */
    public static boolean getThemeBoolean(Resources.Theme theme, int attr, boolean defaultValue) {
        TypedValue value = new TypedValue();
        if (theme.resolveAttribute(attr, value, true) && value.type == TypedValue.TYPE_INT_BOOLEAN) {
            return value.data != 0;
        }
        return defaultValue;
    }

    /**
     * Called where a new link replaces the page. Crash recovery reloads savedUrl before
     * pendingUrl, so the old page's URL is dropped: a crash before the new page starts reloads
     * the new link.
     */
    public static void applyPendingUrl(MainActivity activity) {
        activity.savedUrl = null;
    }
}
