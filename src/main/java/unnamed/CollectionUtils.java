package unnamed;

public final class CollectionUtils {
    /**
     * The initial capacity at which a hash map holds n entries without growing under the default
     * load factor of 0.75, e.g. 3 for 2 entries and 5 for 3.
     */
    public static int mapCapacity(int n) {
        if (n < 0) {
            return n;
        }
        if (n < 3) {
            return n + 1;
        }
        if (n < 1 << 30) {
            return (int) (n / 0.75f + 1.0f);
        }
        return Integer.MAX_VALUE;
    }
}
