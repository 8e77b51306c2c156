/*
 * An immutable pair: the string resource shown for the row and the Runnable run when the row is
 * picked.
 */
package core.base;

/**
 * One item of a list dialog: its title and what picking it does.
 */
public class ListDialogItem {
    public final int titleRes;
    public final Runnable action;

    public ListDialogItem(int titleRes, Runnable action) {
        this.titleRes = titleRes;
        this.action = action;
    }
}
