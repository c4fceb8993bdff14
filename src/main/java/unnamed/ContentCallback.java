package unnamed;

import android.os.Bundle;
import android.view.inputmethod.InputConnection;

/**
 * Takes content an input method commits through a ContentCommitConnection. It keeps the last
 * content it took; content it does not take goes on to the wrapped connection.
 */
public final class ContentCallback {
    public final BackPressedDispatcher dispatcher;
    public InputContentWrapper lastContent;

    public ContentCallback(BackPressedDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    /**
     * A null request (below API 25, or no content) is not taken. With
     * INPUT_CONTENT_GRANT_READ_URI_PERMISSION the content's URI can be read only once the
     * permission is requested.
     */
    public final boolean onCommitContent(CommitRequest request, int flags, Bundle options) {
        if (request == null) {
            return false;
        }
        InputContentWrapper content = (InputContentWrapper) request.value;
        if ((flags & InputConnection.INPUT_CONTENT_GRANT_READ_URI_PERMISSION) != 0) {
            content.info.requestPermission();
        }
        this.lastContent = content;
        return true;
    }
}
