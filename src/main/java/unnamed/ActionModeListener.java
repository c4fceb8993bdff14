package unnamed;

/**
 * The stages of an action mode's show or hide animation.
 */
public interface ActionModeListener {
    void onCancel();

    void onStart();

    void onFinish();
}
