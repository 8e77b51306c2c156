/*
 * Holds the activity and the dialog the button sits in. A click closes the dialog and then starts
 * the platform permission request, whose answer reaches the activity's onRequestPermissionsResult
 * carrying code 12.
 */
package core.base;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import androidx.core.app.ActivityCompat;

/**
 * The permission dialog's Allow: dismisses it and asks again for storage access, with the request
 * code that AppUtils.requestStoragePermission uses.
 */
public class AllowPermissionClickListener implements View.OnClickListener {
    private final Activity activity;
    private final Dialog dialog;

    public AllowPermissionClickListener(Activity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The dialog is closed before the request, so it is gone whatever the user answers.
        dialog.dismiss();
        ActivityCompat.requestPermissions(activity, new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"}, 12);
    }
}
