package unnamed;

import android.content.Context;
import android.util.TypedValue;

public abstract class ThemeColorResolver {
    /**
     * The color the context's theme gives attr, or fallback when the theme does not set it. A
     * reference to a color resource (or a color state list, whose default color is used) is
     * resolved; a literal color is used as is.
     */
    public static int getThemeColor(Context context, int attr, int fallback) {
        TypedValue value = new TypedValue();
        if (!context.getTheme().resolveAttribute(attr, value, true)) {
            return fallback;
        }
        return value.resourceId != 0 ? context.getColor(value.resourceId) : value.data;
    }
}
