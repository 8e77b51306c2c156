// Stand-in for AndroidX Core's ActivityCompat, under the names an app build gave it.
package d.j.b;

import android.app.Activity;

public class a {
    /** Whether to show a rationale before asking for the permission. */
    public static boolean f(Activity activity, String permission) {
        return activity.shouldShowRequestPermissionRationale(permission);
    }

    /** Asks for the permissions with that request code. */
    public static void e(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
