// Stand-in for AndroidX Core's ContextCompat, under the names an app build gave it.
package d.j.c;

import android.content.Context;
import android.os.Process;

public class a {
    /** The permission check: 0 when granted. */
    public static int a(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}
