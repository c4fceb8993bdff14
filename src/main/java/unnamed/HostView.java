package unnamed;

import android.content.Context;
import android.view.View;

/**
 * A view attached to a window, whose content root NevUtils.findContentRoot looks up.
 */
public class HostView extends View {
    public HostView(Context context) {
        super(context);
    }
}
