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
    public Typeface createFromFamily(Context context, FontFamily fontFamily, Resources resources, int i) {
        FontInfo font = NevUtils.findClosestFont(fontFamily.fonts, i);

        if (font == null) {
            return null;
        }

        return createFromFontFile(context, resources, font.resourceId, null, i);
    }

    /**
     * Without a Resources of their own, the fonts are read from the context's.
     */
    @Override
    public Typeface createFromFontArray(Context context, FontInfo[] fontInfoArray, int i) {
        FontInfo font = NevUtils.findClosestFont(fontInfoArray, i);

        if (font == null) {
            return null;
        }

        return createFromFontFile(context, context.getResources(), font.resourceId, null, i);
    }

    /**
     * onFlagChanged hears only real changes, so setting the same value twice calls it once.
     */
    @Override
    public void applyFlag(boolean z) {
        if (flag != z) {
            flag = z;
            onFlagChanged(z);
        }
    }
}
