package unnamed;

/**
 * The key side of a PairHolder.
 */
public interface ComponentKey {
}
