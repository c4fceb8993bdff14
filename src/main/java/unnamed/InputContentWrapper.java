package unnamed;

import android.view.inputmethod.InputContentInfo;

/**
 * Content an input method commits (API 25+), as handed to a ContentCallback.
 */
public final class InputContentWrapper {
    public final InputContentInfo info;

    public InputContentWrapper(InputContentInfo info) {
        this.info = info;
    }
}
