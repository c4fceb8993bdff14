package unnamed;

import android.view.Window;
import android.view.WindowManager;

/**
 * The platform side of edge to edge: the content is laid out under transparent system bars, and
 * the views' insets listeners pad it back out of their way.
 */
public final class EdgeToEdgeHelper {
    private EdgeToEdgeHelper() {
    }

    public static void applyApi30(Window window) {
        apply(window, WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES);
    }

    /** API 35 also lets the content reach into a cutout on any edge. */
    public static void applyApi35(Window window) {
        apply(window, WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS);
    }

    private static void apply(Window window, int cutoutMode) {
        window.setDecorFitsSystemWindows(false);
        window.setStatusBarColor(0);
        window.setNavigationBarColor(0);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.layoutInDisplayCutoutMode = cutoutMode;
        window.setAttributes(attributes);
    }
}
