/*
 * Ties a callback to one EditText. The text is read at click time, so the callback gets whatever
 * the user typed after the dialog opened.
 */
package core.base;

import android.content.DialogInterface;
import android.widget.EditText;

/**
 * The positive button of an edit-text dialog: hands the field's text to the callback.
 */
public class EditTextConfirmListener implements DialogInterface.OnClickListener {
    private final EditTextCallback callback;
    private final EditText editText;

    public EditTextConfirmListener(EditTextCallback callback, EditText editText) {
        this.callback = callback;
        this.editText = editText;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The which argument is ignored, so the listener acts the same on whichever button it is
        // set.
        callback.onTextEntered(editText.getText().toString());
    }
}
