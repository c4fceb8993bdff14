/*
 * Reads elevation-overlay settings from the context's theme once, at construction: an enable flag,
 * overlay, accent and surface colors (each 0 when the theme lacks it) and the display density.
 * Fields are final, so later theme changes are not seen.
 */
package unnamed;

import android.content.Context;

import org.mibetix.nev.R;

public final class ElevationOverlayConfig {
    public final boolean overlayEnabled;
    public final int overlayColor;
    public final int accentColor;
    public final int surfaceColor;
    public final float density;
    /**
     * Math.round(5.1D) gives the long 5, and the cast makes it the int 5.
     */
    public static final int DEFAULT_ELEVATION = (int) Math.round(5.1D);

    public ElevationOverlayConfig(Context context) {
        super();
        this.overlayEnabled = KotlinIntrinsics.getThemeBoolean(context.getTheme(), R.attr.elevationOverlayEnabled, false);
        this.overlayColor = ThemeColorResolver.getThemeColor(context, R.attr.elevationOverlayColor, 0);
        this.accentColor = ThemeColorResolver.getThemeColor(context, R.attr.elevationOverlayAccentColor, 0);
        this.surfaceColor = ThemeColorResolver.getThemeColor(context, R.attr.colorSurface, 0);
        this.density = context.getResources().getDisplayMetrics().density;
    }
}
