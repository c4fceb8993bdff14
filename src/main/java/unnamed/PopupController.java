package unnamed;

/**
 * A popup that shows a list, as ForwardingTouchListener sees it: forwarding goes on only while it
 * is showing, and stopping forwarding dismisses it.
 */
public interface PopupController {
    boolean isShowing();

    void dismiss();

    /**
     * The list that forwarded touches go to, or null before the popup has built it.
     */
    PopupListView getListView();
}
