package unnamed;

/**
 * Holds a static one-entry int array, shared by reference with every reader.
 */
public abstract class ThemeAttrs {
    public static final int[] themeAttrs = {2130904236};
}
