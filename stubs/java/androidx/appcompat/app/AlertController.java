package androidx.appcompat.app;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * Stand-in for AppCompat's alert dialog controller, which AppCompat keeps to its own package; the
 * app names only its list.
 */
public class AlertController {
    /** The alert dialog's list: a plain ListView. */
    public static class RecycleListView extends ListView {
        public RecycleListView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }
    }
}
