package unnamed;

import android.content.Context;
import android.os.Build;

public final class AttributionHelper {
    /**
     * Attribution tags exist from API 30; below that there is none.
     */
    public static String attributionTag(Context context) {
        if (Build.VERSION.SDK_INT >= 30) {
            return context.getAttributionTag();
        }
        return null;
    }
}
