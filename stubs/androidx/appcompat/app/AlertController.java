// Stand-in for AndroidX AppCompat's AlertController, whose fields the app sets directly: the view
// the dialog shows, and the builder's parameters. The real AppCompat keeps them private, and its
// dialogs need its themes and resources.
package androidx.appcompat.app;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

public class AlertController {
    public View mView;
    /**
     * Nothing in this stub inflates this layout, unlike AppCompat, which does when mView is null.
     */
    public int mViewLayoutResId;
    public boolean mViewSpacingSpecified;

    /** The builder's parameters. */
    public static class AlertParams {
        public final Context mContext;
        public CharSequence mTitle;
        public int mViewLayoutResId;
        public View mView;
        public CharSequence mPositiveButtonText;
        public DialogInterface.OnClickListener mPositiveButtonListener;

        public AlertParams(Context context) {
            mContext = context;
        }
    }
}
