/*
 * Moves a batch of media files into the directory from FileHelper.getPrivateDir() and records each
 * move in the PrivateVideos table. run() first builds a record with a hidden target name for each
 * new, valid file and saves them all in one transaction. It then moves each file by plain rename,
 * by an SD-card rename on API 21–25, or by copy and delete. Rows for files that could not be moved
 * are deleted again. The outcome reaches the listener through one of three result tasks posted
 * with runOnUiThread.
 */
package app.media.move;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;
import android.os.StatFs;
import android.util.Base64;

import app.util.FileHelper;

import com.abhishek.xplayer.application.MyApplication;
import com.abhishek.xplayer.content.MediaFileInfo;
import com.abhishek.xplayer.content.RecentMediaStorage;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import org.json.JSONException;
import org.json.JSONObject;

import player.videodownloader.videoplayer.R;

/**
 * Fields are set once by the constructor and only read by run(). A non-null listener must be a
 * MediaLocker.MoveCallback, because every path that notifies it casts it.
 */
public final class MediaMoveTask implements Runnable {
    public final List files;
    /**
     * Paths moved in an earlier pass. Files listed here are skipped, and its size seeds the moved
     * count. When non-null, this same set receives the new paths and is handed to the summary.
     */
    public final Set movedPaths;
    public final int count;
    /**
     * When true, a failed SD-card rename makes run() ask the listener for SD-card permission,
     * passing the failing path.
     */
    public final boolean showSdPrompt;
    public final MediaLocker.MoveListener listener;

    public MediaMoveTask(List files, Set movedPaths, int count, boolean showSdPrompt, MediaLocker.MoveListener listener) {
        this.files = files;
        this.movedPaths = movedPaths;
        this.count = count;
        this.showSdPrompt = showSdPrompt;
        this.listener = listener;
    }

    @Override
    public void run() {
        // Supplies the record type, the context for the database helper, and saveRecord for
        // updates to single records after the batch insert.
        MediaDatabase database = new MediaDatabase(MyApplication.getContext());
        int sdkInt = Build.VERSION.SDK_INT;
        // The SDK level is read once to choose the move strategy, and all records of this batch
        // share one add time.
        long currentTimeMillis = System.currentTimeMillis();
        ArrayList<MediaDatabase.MediaRecord> records = new ArrayList<>(this.files.size());
        // New paths go into movedPaths itself when one is given, so the caller's set grows;
        // otherwise they go into a fresh set.
        Set resultPaths;
        if (this.movedPaths == null) {
            resultPaths = new HashSet();
        } else {
            resultPaths = this.movedPaths;
        }
        for (MediaFileInfo mediaFileInfo : (List<MediaFileInfo>) this.files) {
            // Skips files whose path an earlier pass already moved.
            if (this.movedPaths == null || !this.movedPaths.contains(mediaFileInfo.path)) {
                MediaDatabase.MediaRecord record = database.new MediaRecord();
                record.addTime = currentTimeMillis;
                String path = mediaFileInfo.path;
                record.oldUrl = path;
                String target;
                if (path == null) {
                    target = null;
                } else {
                    // Hidden file name: encoded folder plus a short hash of the full path
                    File privateDir = FileHelper.getPrivateDir();
                    // The target name is the Base64 of the parent path FileHelper returns, an
                    // underscore, then a hash of the full path. It depends only on the path, so
                    // the same source path always maps to the same target name.
                    String parentPath = FileHelper.getParentPath(path);
                    String encoded;
                    if (parentPath == null) {
                        encoded = "";
                    } else {
                        // URL_SAFE writes '_' and '-' for '/' and '+', and NO_WRAP adds no line
                        // breaks, so the encoded folder stays one file name.
                        byte[] encode = Base64.encode(parentPath.getBytes(), Base64.URL_SAFE | Base64.NO_WRAP);
                        encoded = new String(encode);
                    }
                    String trim = encoded.trim();
                    String hash;
                    if (path.length() == 0) {
                        hash = null;
                    } else {
                        try {
                            MessageDigest instance = MessageDigest.getInstance("MD5");
                            instance.update(path.getBytes());
                            byte[] digest = instance.digest();
                            StringBuilder md5Builder = new StringBuilder();
                            for (int i = 0; i < digest.length; i++) {
                                // Masking with 0xff turns a signed byte such as -1 into 255,
                                // written "ff". A value under 16, such as 10, gives one digit and
                                // gets a leading zero, so each byte yields exactly two hex
                                // characters.
                                String hexString = Integer.toHexString(digest[i] & 0xff);
                                if (hexString.length() == 1) {
                                    md5Builder.append('0');
                                }
                                md5Builder.append(hexString);
                            }
                            // A 16-byte MD5 digest gives 32 hex characters; only the first 16 are
                            // kept, which cover the first 8 bytes.
                            hash = md5Builder.toString().substring(0, 16);
                        } catch (NoSuchAlgorithmException e) {
                            e.printStackTrace();
                            // Fall back to a sanitized path, keeping at most its last 200 characters
                            hash = path.replaceAll(":", "_").replaceAll("//", "_").replaceAll("/", "_").replaceAll("=", "_").replaceAll(",", "_").replaceAll("&", "_").replaceAll("\\?", "_");
                            if (hash.length() > 200) {
                                hash = hash.substring(hash.length() - 200);
                            }
                        }
                    }
                    target = new File(privateDir, trim + "_" + hash).getAbsolutePath();
                }
                record.url = target;
                record.name = mediaFileInfo.name;
                record.duration = mediaFileInfo.duration;
                record.modifyTime = mediaFileInfo.modifyTime;
                // Only records whose original path passes FileHelper.isValidFile go on to be saved
                // and moved; the rest are dropped without notice.
                if (FileHelper.isValidFile(record.oldUrl, false)) {
                    records.add(record);
                }
            }
        }
        // Becomes true only when every record was written in one committed transaction. Otherwise
        // no file is touched and the storage-full task is posted, which also happens for an empty
        // batch.
        boolean saved = false;
        if (!records.isEmpty()) {
            // One ContentValues is reused for every record and cleared before each one.
            ContentValues contentValues = new ContentValues();
            SQLiteOpenHelper databaseHelper = null;
            try {
                // A failure to create the helper or open the database is printed and leaves saved
                // false.
                databaseHelper = new MediaDatabase.DatabaseHelper(database.context, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (databaseHelper != null) {
                SQLiteDatabase sqliteDatabase = null;
                try {
                    sqliteDatabase = databaseHelper.getWritableDatabase();
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        // The helper is closed here because the finally block below runs only once
                        // a database was opened.
                        databaseHelper.close();
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
                if (sqliteDatabase != null) {
                    try {
                        sqliteDatabase.beginTransaction();
                        for (MediaDatabase.MediaRecord next : records) {
                            contentValues.clear();
                            // An id of -1 is written as null so SQLite assigns a new row id.
                            // replace returns that id, which is stored back so the cleanup of
                            // failed records can delete the row later.
                            if (next.id == -1) {
                                contentValues.putNull("id");
                            } else {
                                contentValues.put("id", next.id);
                            }
                            contentValues.put("url", next.url);
                            contentValues.put("oldURL", next.oldUrl);
                            contentValues.put("name", next.name);
                            contentValues.put("type", next.type);
                            contentValues.put("add_time", next.addTime);
                            contentValues.put("duration", next.duration);
                            contentValues.put("modify_time", next.modifyTime);
                            // replace is INSERT OR REPLACE: a row that conflicts with these values
                            // is overwritten rather than causing a failure.
                            long replace = sqliteDatabase.replace("PrivateVideos", null, contentValues);
                            if (next.id == -1) {
                                next.id = (int) replace;
                            }
                        }
                        sqliteDatabase.setTransactionSuccessful();
                        saved = true;
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        try {
                            // beginTransaction itself may have thrown, so only an open transaction
                            // is ended. Without setTransactionSuccessful this rolls back every row
                            // written so far.
                            if (sqliteDatabase.inTransaction()) {
                                sqliteDatabase.endTransaction();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            databaseHelper.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        if (saved) {
            // Starts from the earlier pass's count. With 3 paths already moved and 2 files renamed
            // now, the summary reports 5.
            int movedCount = this.movedPaths == null ? 0 : this.movedPaths.size();
            RecentMediaStorage recentMediaStorage = new RecentMediaStorage(MyApplication.getContext());
            // failedRecords collects records whose file stayed in place, so their rows can be
            // deleted. undeletedPaths holds originals that were copied but could not be removed.
            // sdFailedPath keeps the last SD-card rename that failed.
            ArrayList<MediaDatabase.MediaRecord> failedRecords = new ArrayList<>(0);
            ArrayList<String> undeletedPaths = new ArrayList<>(0);
            boolean sdWriteFailed = false;
            String sdFailedPath = null;
            for (MediaDatabase.MediaRecord mediaRecord : records) {
                File file = new File(mediaRecord.oldUrl);
                File file2 = new File(mediaRecord.url);
                // A plain rename succeeds only within one filesystem. On success the original's
                // absolute path is reported and the recent-media list is pointed at the new path.
                if (file.renameTo(file2)) {
                    movedCount++;
                    resultPaths.add(file.getAbsolutePath());
                    recentMediaStorage.replacePath(mediaRecord.oldUrl, mediaRecord.url, true);
                } else {
                    // An original that no longer exists falls straight through to failedRecords.
                    if (file.exists()) {
                        // Lollipop to Nougat: files outside /data/ are renamed in place through the SD card helper
                        if (sdkInt >= 21 && sdkInt < 26 && !mediaRecord.oldUrl.toLowerCase(Locale.ENGLISH).startsWith("/data/")) {
                            // The file is renamed where it is instead of moved, so the record's
                            // target becomes the original's own folder plus the hidden name.
                            mediaRecord.url = new File(file.getParent(), file2.getName()).getAbsolutePath();
                            // Because of the short-circuit, saveRecord runs only after the rename
                            // succeeds, and it stores the changed url.
                            if (FileHelper.renameOnSdCard(MyApplication.getContext(), file, file2.getName()) && database.saveRecord(mediaRecord)) {
                                movedCount++;
                                resultPaths.add(file.getAbsolutePath());
                                recentMediaStorage.replacePath(mediaRecord.oldUrl, mediaRecord.url, true);
                                String newPath = mediaRecord.url;
                                String oldPath = mediaRecord.oldUrl;
                                // Remember the original location of the renamed file
                                File sdDir = new File(FileHelper.getPrivateDir(), ".sd");
                                if (!sdDir.isDirectory()) {
                                    sdDir.mkdirs();
                                }
                                try {
                                    JSONObject jsonObject = new JSONObject();
                                    // The sidecar file is named after the hidden file and holds
                                    // key A for the new path and key B for the original path.
                                    jsonObject.put("A", newPath);
                                    jsonObject.put("B", oldPath);
                                    String jsonString = jsonObject.toString();
                                    String fileName = new File(newPath).getName();
                                    FileHelper.writeString(jsonString, new File(sdDir, fileName), "utf-8");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                String parentPath = file.getParent();
                                // The shared set is created lazily. CopyOnWriteArraySet lets this
                                // thread add to it while other threads read it.
                                if (LockedSdFolders.paths == null) {
                                    LockedSdFolders.paths = new CopyOnWriteArraySet<>();
                                }
                                LockedSdFolders.paths.add(parentPath);
                                continue;
                            }
                            // A failed SD-card rename or save on these API levels never falls back
                            // to copying.
                            failedRecords.add(mediaRecord);
                            sdFailedPath = mediaRecord.oldUrl;
                            sdWriteFailed = true;
                            continue;
                        }
                        // Copy across storages when a plain rename is not possible
                        long length = file.length();
                        File parentFile = file2.getParentFile();
                        if (!parentFile.exists()) {
                            parentFile.mkdirs();
                        }
                        long available;
                        try {
                            StatFs statFs = new StatFs(parentFile.getPath());
                            // Free space is block size times available blocks on the target's
                            // filesystem. For example, 4096-byte blocks with 1000 free give
                            // 4,096,000 bytes, too little for a 5,000,000-byte file, which then
                            // counts as failed.
                            available = ((long) statFs.getBlockSize()) * statFs.getAvailableBlocks();
                        } catch (IllegalArgumentException e) {
                            e.printStackTrace();
                            // A path StatFs rejects counts as zero free space, so the copy is
                            // skipped.
                            available = 0L;
                        }
                        boolean copied = false;
                        // The original is checked again right before copying.
                        if (length <= available && file.exists()) {
                            FileInputStream fileInputStream = null;
                            FileOutputStream fileOutputStream = null;
                            try {
                                fileInputStream = new FileInputStream(file);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (fileInputStream != null) {
                                try {
                                    fileOutputStream = new FileOutputStream(file2);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            if (fileOutputStream != null) {
                                try {
                                    // Copies in 4 KB chunks. copied is set only after end of input
                                    // was reached and every chunk was written; any read or write
                                    // exception leaves it false.
                                    byte[] buffer = new byte[4096];
                                    while (true) {
                                        int read = fileInputStream.read(buffer);
                                        if (read == -1) {
                                            try {
                                                fileOutputStream.close();
                                            } catch (IOException ignored) {
                                            }
                                            break;
                                        }
                                        fileOutputStream.write(buffer, 0, read);
                                    }
                                    try {
                                        fileInputStream.close();
                                    } catch (IOException ignored) {
                                    }
                                    copied = true;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            // Closes what a failed open, read or write left open.
                            try {
                                if (fileInputStream != null) {
                                    fileInputStream.close();
                                }
                            } catch (IOException ignored) {
                            }
                            try {
                                if (fileOutputStream != null) {
                                    fileOutputStream.close();
                                }
                            } catch (IOException ignored) {
                            }
                        }
                        // A copied file counts as moved, with type 1, even when the original
                        // cannot be removed. On API 26+ outside /data/ the SD-card delete is
                        // tried, and a path it also cannot remove is added to undeletedPaths for
                        // the listener.
                        if (copied) {
                            if (!file.delete() && file.exists()) {
                                if (sdkInt >= 26 && !mediaRecord.oldUrl.toLowerCase(Locale.ENGLISH).startsWith("/data/")) {
                                    if (!FileHelper.deleteOnSdCard(MyApplication.getContext(), file)) {
                                        undeletedPaths.add(mediaRecord.oldUrl);
                                    }
                                } else {
                                    // Below API 26, or under /data/, an original that cannot be
                                    // deleted stays in place with no further attempt, and the file
                                    // still counts as moved.
                                    resultPaths.add(file.getAbsolutePath());
                                    mediaRecord.type = 1;
                                    database.saveRecord(mediaRecord);
                                    movedCount++;
                                    recentMediaStorage.replacePath(mediaRecord.oldUrl, mediaRecord.url, true);
                                    continue;
                                }
                            }
                            resultPaths.add(file.getAbsolutePath());
                            mediaRecord.type = 1;
                            database.saveRecord(mediaRecord);
                            movedCount++;
                            recentMediaStorage.replacePath(mediaRecord.oldUrl, mediaRecord.url, true);
                            continue;
                        }
                    }
                    // Reached when the original is gone, free space is too short, or the copy
                    // failed.
                    failedRecords.add(mediaRecord);
                }
            }
            // Rows inserted for files that were not moved are deleted in one transaction, so the
            // table keeps only moved files. Records with id -1 never got a row to remove.
            if (!failedRecords.isEmpty()) {
                SQLiteOpenHelper databaseHelper = null;
                try {
                    databaseHelper = new MediaDatabase.DatabaseHelper(database.context, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (databaseHelper != null) {
                    SQLiteDatabase sqliteDatabase = null;
                    try {
                        sqliteDatabase = databaseHelper.getWritableDatabase();
                    } catch (Exception e) {
                        e.printStackTrace();
                        try {
                            databaseHelper.close();
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }
                    }
                    if (sqliteDatabase != null) {
                        try {
                            sqliteDatabase.beginTransaction();
                            for (MediaDatabase.MediaRecord failedRecord : failedRecords) {
                                int id = failedRecord.id;
                                if (id != -1) {
                                    sqliteDatabase.delete("PrivateVideos", "id=?", new String[]{String.valueOf(id)});
                                }
                            }
                            sqliteDatabase.setTransactionSuccessful();
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            try {
                                if (sqliteDatabase.inTransaction()) {
                                    sqliteDatabase.endTransaction();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                databaseHelper.close();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
            // The permission request is made directly on this thread rather than through
            // runOnUiThread, and it is made even when other files moved.
            if (sdWriteFailed && this.showSdPrompt) {
                ((MediaLocker.MoveCallback) this.listener).requestSdPermission(sdFailedPath);
            }
            // If at least one file moved, a summary is posted, noting an SD write failure in its
            // message; if none moved, an error is posted instead.
            if (failedRecords.size() < records.size()) {
                if (this.listener == null) {
                    return;
                }
                if (!undeletedPaths.isEmpty()) {
                    MediaLocker.MoveCallback callback = (MediaLocker.MoveCallback) this.listener;
                    // The callback's pending-delete fields are set before the summary is posted,
                    // so they are already in place when onMoveFinished runs.
                    callback.pendingDelete = true;
                    callback.undeletedPaths = undeletedPaths;
                    callback.undeletedPath = undeletedPaths.get(0);
                }
                StringBuilder sb = new StringBuilder();
                if (sdWriteFailed) {
                    sb.append(MyApplication.getContext().getString(R.string.lock_sd_cant_write));
                }
                int failedCount = failedRecords.size();
                // An empty builder yields a null message rather than an empty string.
                String message = sb.length() > 0 ? sb.toString() : null;
                MyApplication.instance.runOnUiThread(new MoveSummaryTask(this.listener, resultPaths, movedCount, failedCount, message, false));
            } else {
                if (this.listener == null) {
                    return;
                }
                // When every file failed, the SD-card message replaces the storage-full message if
                // any SD-card rename failed.
                String string = MyApplication.getContext().getString(!sdWriteFailed ? R.string.lock_storage_full : R.string.lock_sd_cant_write);
                MyApplication.instance.runOnUiThread(new MoveErrorTask(this.listener, string));
            }
        } else if (this.listener != null) {
            // Reached when the batch was empty or could not be saved; in both cases the listener
            // is told that storage is full.
            MyApplication.instance.runOnUiThread(new StorageFullTask(this.listener));
        }
    }
}
