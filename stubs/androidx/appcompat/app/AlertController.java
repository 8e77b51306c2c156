// Stand-in for AndroidX AppCompat's AlertController, under the names an app build gave it:
// the view the dialog shows, and the builder's parameters.
package androidx.appcompat.app;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

public class AlertController {
    /** The dialog's custom view. */
    public View h;
    /** The custom view's layout id. */
    public int i;
    /** Whether the custom view's spacing is set. */
    public boolean n;

    /** The builder's parameters. */
    public static class b {
        public final Context a;
        public CharSequence d;
        public int r;
        public View s;
        public CharSequence positiveText;
        public DialogInterface.OnClickListener positiveListener;

        public b(Context context) {
            a = context;
        }
    }
}
