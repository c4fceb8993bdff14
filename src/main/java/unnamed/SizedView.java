package unnamed;

import android.util.SizeF;
import android.widget.RemoteViews;

/** A widget layout and the size (in dp) from which the launcher shows it. */
public final class SizedView {
    public final SizeF size;
    public final RemoteViews views;

    public SizedView(SizeF size, RemoteViews views) {
        this.size = size;
        this.views = views;
    }
}
