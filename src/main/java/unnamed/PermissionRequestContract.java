package unnamed;

import android.content.pm.PackageManager;

/** How a permission request's answer reads. Kind 1, the only one in use, asks for one permission. */
public final class PermissionRequestContract {
    public final int kind;

    public PermissionRequestContract(int kind) {
        this.kind = kind;
    }

    /** Granted when the one result is PERMISSION_GRANTED; a cancelled request has no results. */
    public final boolean parseResult(int[] grantResults) {
        return grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
    }
}
