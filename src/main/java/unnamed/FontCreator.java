package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;

/**
 * The concrete NevUtils made by createForOrientation. It picks the font nearest the requested
 * style and loads it from its raw resource through createFromFontFile.
 */
public final class FontCreator extends NevUtils {
    public boolean flag;

    public FontCreator(NevUtils base) {
        super(base);
    }

    /**
     * An empty family gives null.
     */
    @Override
    public Typeface createFromFamily(Context context, FontFamily fontFamily, Resources resources, int style) {
        FontInfo font = NevUtils.findClosestFont(fontFamily.fonts, style);

        if (font == null) {
            return null;
        }

        return createFromFontFile(context, resources, font.resourceId, null, style);
    }

    /**
     * Without a Resources of their own, the fonts are read from the context's.
     */
    @Override
    public Typeface createFromFontArray(Context context, FontInfo[] fontInfoArray, int style) {
        FontInfo font = NevUtils.findClosestFont(fontInfoArray, style);

        if (font == null) {
            return null;
        }

        return createFromFontFile(context, context.getResources(), font.resourceId, null, style);
    }

    /**
     * onFlagChanged hears only real changes, so setting the same value twice calls it once.
     */
    @Override
    public void applyFlag(boolean value) {
        if (flag != value) {
            flag = value;
            onFlagChanged(value);
        }
    }
}
