package unnamed;

import android.os.Build;
import android.view.View;
import android.view.WindowInsets;

/**
 * Keeps a screen's root clear of the system bars by taking their insets as padding; kind 5 is the
 * main screen's content, 8 the settings root, and both do the same.
 */
public final class InsetsListener implements View.OnApplyWindowInsetsListener {
    public final int kind;

    public InsetsListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final WindowInsets onApplyWindowInsets(View view, WindowInsets insets) {
        padForSystemBars(view, insets, 0);
        return insets;
    }

    /** Sets the view's padding to pad plus the system bars' insets on each side. */
    public static void padForSystemBars(View view, WindowInsets insets, int pad) {
        if (Build.VERSION.SDK_INT >= 30) {
            android.graphics.Insets bars = insets.getInsets(WindowInsets.Type.systemBars());
            view.setPadding(pad + bars.left, pad + bars.top, pad + bars.right, pad + bars.bottom);
        } else {
            view.setPadding(pad + insets.getSystemWindowInsetLeft(), pad + insets.getSystemWindowInsetTop(),
                    pad + insets.getSystemWindowInsetRight(), pad + insets.getSystemWindowInsetBottom());
        }
    }
}
