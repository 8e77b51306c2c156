/*
 * Finds the clicked item by position, so the adapter has to show the items in the same order as
 * this list.
 */
package core.base;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import java.util.List;

/**
 * Dismisses the list dialog and runs the picked item's action.
 */
public class ListItemClickListener implements AdapterView.OnItemClickListener {
    private final List<ListDialogItem> items;
    private final Dialog dialog;

    public ListItemClickListener(List<ListDialogItem> items, Dialog dialog) {
        this.items = items;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The dialog is dismissed first, so the list closes even if the action throws.
        dialog.dismiss();
        items.get(position).action.run();
    }
}
