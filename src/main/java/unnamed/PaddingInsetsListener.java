package unnamed;

import android.view.View;
import android.view.WindowInsets;

/** Pads a view by a fixed amount plus the system bars' insets. */
public final class PaddingInsetsListener implements View.OnApplyWindowInsetsListener {
    public final int pad;

    public PaddingInsetsListener(int pad) {
        this.pad = pad;
    }

    @Override
    public final WindowInsets onApplyWindowInsets(View view, WindowInsets insets) {
        InsetsListener.padForSystemBars(view, insets, pad);
        return insets;
    }
}
