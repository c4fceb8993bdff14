package unnamed;

/**
 * One font of a family: its weight (400 regular, 700 bold), whether it is italic, and the raw
 * resource holding its file.
 */
public final class FontInfo {
    public final int weight;
    public final boolean italic;
    public final int resourceId;

    public FontInfo(int weight, boolean italic, int resourceId) {
        this.weight = weight;
        this.italic = italic;
        this.resourceId = resourceId;
    }
}
