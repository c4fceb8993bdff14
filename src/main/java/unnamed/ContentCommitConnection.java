/*
 * Wraps an InputConnection so committed content reaches a callback first. The wrapped connection
 * handles it only when the callback returns false.
 */
package unnamed;

import android.os.Build;
import android.os.Bundle;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.view.inputmethod.InputContentInfo;

public final class ContentCommitConnection extends InputConnectionWrapper {
    public final ContentCallback callback;

    @Override
    public final boolean commitContent(InputContentInfo inputContentInfo, int flags, Bundle opts) {
      // The request is null below API 25 or when no content info is given, and the callback still
      // runs with that null.
      CommitRequest request = (inputContentInfo != null && Build.VERSION.SDK_INT >= 25) ? new CommitRequest(15, new InputContentWrapper(inputContentInfo)) : null;
      // Short-circuit: super.commitContent runs only when the callback declines.
      return this.callback.onCommitContent(request, flags, opts) || super.commitContent(inputContentInfo, flags, opts);
   }

    public ContentCommitConnection(InputConnection wrapped, ContentCallback callback) {
      super(wrapped, false);
      this.callback = callback;
   }
}
