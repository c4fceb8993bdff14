package unnamed;

import android.view.View;

public final class ViewCompatInsets {
    private ViewCompatInsets() {
    }

    /** Sets the listener and asks for a fresh pass of insets, so it hears the current ones. */
    public static void setOnApplyWindowInsetsListener(View view, View.OnApplyWindowInsetsListener listener) {
        view.setOnApplyWindowInsetsListener(listener);
        view.requestApplyInsets();
    }
}
