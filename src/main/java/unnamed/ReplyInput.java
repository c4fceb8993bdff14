package unnamed;

import android.os.Bundle;

import java.util.Set;

/**
 * The inline reply field of the notification's Type action. NotificationReplyActivity reads the
 * typed text under RESULT_KEY.
 */
public final class ReplyInput {
    public static final String RESULT_KEY = "key_url_input";

    public final String resultKey = RESULT_KEY;
    public final CharSequence label;
    public final Bundle extras;
    public final Set<String> allowedDataTypes;

    public ReplyInput(CharSequence label, Bundle extras, Set<String> allowedDataTypes) {
        this.label = label;
        this.extras = extras;
        this.allowedDataTypes = allowedDataTypes;
    }
}
