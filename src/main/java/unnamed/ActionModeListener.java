package unnamed;

/**
 * The stages of an action mode's show or hide animation.
 */
public interface ActionModeListener {
    void onInvalidate();

    void onStart();

    void onFinish();
}
