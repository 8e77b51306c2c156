/*
 * File helpers for the locker: the hidden folder on primary storage, path checks, writing text,
 * and renaming and deleting with a Storage Access Framework fallback. Rename and delete first try
 * a plain java.io call. Only when that fails do they read the tree URI saved under
 * SD_TREE_URI_KEY, map the file's absolute path to a document id in that tree through
 * sdDocumentUri, and ask DocumentsContract. Failures come back as false with a log line, not as
 * exceptions.
 */
package app.util;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.DocumentsContract;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;

public final class FileHelper {
    /** Default preferences key of the document tree URI that the user granted for the SD card. */
    public static final String SD_TREE_URI_KEY = "sd_tree_uri";

    /** The hidden locker folder on the primary external storage, made when missing. */
    public static File getPrivateDir() {
        // Runs on each call. mkdirs runs only when the folder is absent, and the File is returned
        // either way.
        File dir = new File(Environment.getExternalStorageDirectory(), ".private");
        if (!dir.isDirectory()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * Answers null for a path with no parent, as File.getParent does.
     */
    public static String getParentPath(String path) {
        return new File(path).getParent();
    }

    /**
     * A null or empty path is false, and a directory counts only when allowDirectory is set.
     */
    public static boolean isValidFile(String path, boolean allowDirectory) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        return file.isFile() || (allowDirectory && file.isDirectory());
    }

    public static void writeString(String text, File file, String charset) {
        // FileOutputStream truncates an existing file. Try-with-resources closes the writer, and
        // an I/O error is logged instead of thrown.
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), charset)) {
            writer.write(text);
        } catch (IOException e) {
            Log.e("FileHelper", "writeString " + file, e);
        }
    }

    /** Renames the file inside its own folder, through the granted document tree when needed. */
    public static boolean renameOnSdCard(Context context, File file, String newName) {
        // This covers any location the app can write to directly: same folder, new name.
        if (file.renameTo(new File(file.getParentFile(), newName))) {
            return true;
        }
        Uri document = sdDocumentUri(context, file);
        try {
            // A missing grant or a path outside the granted volume gives a null document and so
            // false. renameDocument answers the new URI, and null counts as failure.
            return document != null && DocumentsContract.renameDocument(context.getContentResolver(), document, newName) != null;
        } catch (Exception e) {
            Log.e("FileHelper", "renameOnSdCard " + file, e);
            return false;
        }
    }

    public static boolean deleteOnSdCard(Context context, File file) {
        // Follows the same two-step order as renameOnSdCard: the plain delete first, then the
        // document tree.
        if (file.delete()) {
            return true;
        }
        Uri document = sdDocumentUri(context, file);
        try {
            return document != null && DocumentsContract.deleteDocument(context.getContentResolver(), document);
        } catch (Exception e) {
            Log.e("FileHelper", "deleteOnSdCard " + file, e);
            return false;
        }
    }

    /** The file's document in the granted tree: its volume id, then its path below that volume. */
    private static Uri sdDocumentUri(Context context, File file) {
        // When the key is unset, nothing has been granted yet, so there is no document to build.
        String tree = PreferenceManager.getDefaultSharedPreferences(context).getString(SD_TREE_URI_KEY, null);
        if (tree == null) {
            return null;
        }
        Uri treeUri = Uri.parse(tree);
        // A tree document id has the form volume:path, and the part before the first colon is the
        // volume id.
        String volume = DocumentsContract.getTreeDocumentId(treeUri).split(":")[0];
        String path = file.getAbsolutePath();
        // For example, with volume 1A2B-3C4D and file /storage/1A2B-3C4D/Movies/a.mp4, the match
        // starts at index 8, and 8 + 9 + 2 = 19 points at Movies/a.mp4. That gives the document id
        // 1A2B-3C4D:Movies/a.mp4.
        int start = path.indexOf("/" + volume + "/");
        if (start < 0) {
            return null;
        }
        // Adding 2 skips the slashes on both sides of the volume id.
        return DocumentsContract.buildDocumentUriUsingTree(treeUri, volume + ":" + path.substring(start + volume.length() + 2));
    }
}
