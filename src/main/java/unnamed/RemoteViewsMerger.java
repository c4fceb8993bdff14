package unnamed;

import android.util.SizeF;
import android.widget.RemoteViews;

import java.util.Map;

public final class RemoteViewsMerger {
    /** One RemoteViews holding a layout per size (API 31+); the launcher picks by the widget's size. */
    public static RemoteViews merge(Map<SizeF, RemoteViews> viewsBySize) {
        return new RemoteViews(viewsBySize);
    }
}
