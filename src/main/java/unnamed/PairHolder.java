/*
 * Immutable triple holding a ComponentKey, a ComponentValue and an integer index.
 */
package unnamed;

public final class PairHolder {

    public final ComponentKey left;
    public final ComponentValue right;
    public final int index;

    public PairHolder(ComponentKey left, ComponentValue right, int index) {
        this.left = left;
        this.right = right;
        this.index = index;
    }
}
