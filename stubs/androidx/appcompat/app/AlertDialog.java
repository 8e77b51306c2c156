// Stand-in for AndroidX AppCompat's AlertDialog (see AlertController): a platform AlertDialog that
// shows the controller's view, and its builder.
package androidx.appcompat.app;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

public class AlertDialog extends android.app.AlertDialog {
    public final AlertController mAlert = new AlertController();

    public AlertDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Only mView is shown: a dialog given just a layout id shows no custom view here, unlike
        // AppCompat, which inflates mViewLayoutResId when mView is null.
        if (mAlert.mView != null) {
            setView(mAlert.mView);
        }
        super.onCreate(savedInstanceState);
    }

    public static class Builder {
        public final AlertController.AlertParams P;

        public Builder(Context context) {
            P = new AlertController.AlertParams(context);
        }

        public Builder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
            P.mPositiveButtonText = P.mContext.getText(textId);
            P.mPositiveButtonListener = listener;
            return this;
        }

        /** Creates the dialog from the parameters. */
        public AlertDialog create() {
            AlertDialog dialog = new AlertDialog(P.mContext);
            dialog.setTitle(P.mTitle);
            dialog.mAlert.mView = P.mView;
            dialog.mAlert.mViewLayoutResId = P.mViewLayoutResId;
            if (P.mPositiveButtonText != null) {
                dialog.setButton(BUTTON_POSITIVE, P.mPositiveButtonText, P.mPositiveButtonListener);
            }
            return dialog;
        }

        /** Creates the dialog and shows it. */
        public AlertDialog show() {
            AlertDialog dialog = create();
            dialog.show();
            return dialog;
        }
    }
}
