package unnamed;

import java.lang.ref.WeakReference;

/**
 * The controller's weak link to its dialog, so the controller and its button handler do not keep
 * a closed dialog alive.
 */
public final class WeakDialogRef {
    public WeakReference<DialogInterfaceHolder> ref;
}
