/*
 * Groups the fonts of one family, from which FontCreator.createFromFamily picks the closest style.
 */
package unnamed;

public final class FontFamily {
    public final FontInfo[] fonts;

    public FontFamily(FontInfo[] fonts) {
        this.fonts = fonts;
    }
}
