package unnamed;

import android.content.Context;
import android.widget.TextView;

/**
 * A TextView whose layout settings NevUtils.createTextLayoutParams copies.
 */
public class TextLayoutView extends TextView {
    public TextLayoutView(Context context) {
        super(context);
    }
}
