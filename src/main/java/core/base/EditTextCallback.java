/*
 * A single-method callback, so callers can pass a lambda or a method reference, as the tests do
 * with entered::set.
 */
package core.base;

/**
 * Gets the text entered in an edit-text dialog.
 */
public interface EditTextCallback {
    void onTextEntered(String text);
}
