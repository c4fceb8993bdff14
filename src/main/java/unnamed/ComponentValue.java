package unnamed;

/**
 * The value side of a PairHolder.
 */
public interface ComponentValue {
}
