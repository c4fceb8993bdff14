package unnamed;

import android.content.Context;
import android.os.Process;

public final class rq {
    private rq() {
    }

    /** 0 when this process holds the permission, else -1. */
    public static int g(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid()) == 0 ? 0 : -1;
    }
}
