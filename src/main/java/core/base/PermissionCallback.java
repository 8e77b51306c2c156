package core.base;

/**
 * Handed to AppUtils.requestStoragePermission and kept for the screen that gets the result.
 */
public interface PermissionCallback {
}
