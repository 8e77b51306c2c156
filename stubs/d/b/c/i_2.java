// Stand-in for AndroidX AppCompat's AlertDialog, under the names an app build gave it: a platform
// AlertDialog that shows the controller's view, and its builder.
package d.b.c;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertController;

public class i_2 extends AlertDialog {
    public final AlertController d_5 = new AlertController();

    public i_2(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (d_5.h != null) {
            setView(d_5.h);
        }
        super.onCreate(savedInstanceState);
    }

    public static class a {
        public final AlertController.b a;

        public a(Context context) {
            a = new AlertController.b(context);
        }

        /** Sets the positive button. */
        public a e(int textRes, DialogInterface.OnClickListener listener) {
            a.positiveText = a.a.getText(textRes);
            a.positiveListener = listener;
            return this;
        }

        /** Creates the dialog from the parameters. */
        public i_2 a() {
            i_2 dialog = new i_2(a.a);
            dialog.setTitle(a.d);
            dialog.d_5.h = a.s;
            dialog.d_5.i = a.r;
            if (a.positiveText != null) {
                dialog.setButton(BUTTON_POSITIVE, a.positiveText, a.positiveListener);
            }
            return dialog;
        }

        /** Creates the dialog and shows it. */
        public i_2 k() {
            i_2 dialog = a();
            dialog.show();
            return dialog;
        }
    }
}
