package unnamed;

/**
 * Hears of an AnimationHost's animation starting and ending.
 */
public interface AnimationHostListener {
    void onStart(AnimationHost host);

    void onEnd(AnimationHost host);
}
