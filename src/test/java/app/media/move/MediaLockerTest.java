/*
 * Runs real locker moves under Robolectric against temporary source folders and checks the files,
 * the PrivateVideos rows, the recent-play entries and the callbacks. Each test calls
 * MediaLocker.moveFiles, joins the worker thread and then drains the main looper so that the
 * posted result reaches the Result callback. The static LockedSdFolders.paths is reset before each
 * test, and the source folders are removed after it.
 */
package app.media.move;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Looper;

import app.util.AppUtils;
import app.util.FileHelper;

import com.abhishek.xplayer.content.MediaFileInfo;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.util.ReflectionHelpers;

import player.videodownloader.videoplayer.R;

@RunWith(RobolectricTestRunner.class)
public class MediaLockerTest {
    private Context context;
    private SharedPreferences recent;
    private final List<File> sourceDirs = new ArrayList<>();
    private static final Path TMP = Paths.get(System.getProperty("java.io.tmpdir"));
    /**
     * This folder has to exist on the machine running the tests, or Files.createTempDirectory
     * fails.
     */
    private static final Path OTHER_STORAGE = Paths.get("/dev/shm");

    /**
     * Records what the move reported and whether the report arrived on the main thread. movedCount
     * starts at -1, so a missing onMoveFinished call shows up.
     */
    static class Result extends MediaLocker.MoveCallback {
        Set paths;
        int movedCount = -1;
        String message;
        boolean onMainThread;

        @Override
        public void onMoveFinished(Set paths, int movedCount, int failedCount, String message, boolean z) {
            this.paths = paths;
            this.movedCount = movedCount;
            this.message = message;
            // The tests check this because results are expected on the UI thread.
            onMainThread = Looper.myLooper() == Looper.getMainLooper();
        }

        @Override
        public void onMoveFailed(String message) {
            this.message = message;
            onMainThread = Looper.myLooper() == Looper.getMainLooper();
        }

        @Override
        public void requestSdPermission(String path) {
        }
    }

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        recent = context.getSharedPreferences("recent_media", Context.MODE_PRIVATE);
        // An earlier move may have filled this static set, and clearing it keeps each test
        // independent.
        LockedSdFolders.paths = null;
    }

    @After
    public void tearDown() {
        for (File dir : sourceDirs) {
            // Removes whatever the moves left in the source folders, including files that were
            // skipped.
            AppUtils.deleteRecursively(dir);
        }
    }

    /** A source folder outside /data/; under /dev/shm it is on another file system, where a plain rename fails. */
    private File sourceDir(Path parent, String prefix) throws IOException {
        File dir = Files.createTempDirectory(parent, prefix).toFile();
        sourceDirs.add(dir);
        return dir;
    }

    private static File media(File dir, String name) throws IOException {
        File file = new File(dir, name);
        // The content differs for each file, so the copy test can compare bytes.
        Files.write(file.toPath(), ("media " + name).getBytes(UTF_8));
        return file;
    }

    private static Result move(Set<String> movedPaths, File... files) throws InterruptedException {
        List<MediaFileInfo> infos = new ArrayList<>();
        for (File file : files) {
            MediaFileInfo info = new MediaFileInfo();
            // Only path and name are set, so duration and modifyTime stay 0.
            info.path = file.getPath();
            info.name = file.getName();
            infos.add(info);
        }
        Result result = new Result();
        // join waits for the worker. The results are posted to the main looper, so onMoveFinished
        // or onMoveFailed only runs once idle() drains it.
        MediaLocker.moveFiles(infos, movedPaths, false, result).join();
        shadowOf(Looper.getMainLooper()).idle();
        return result;
    }

    /** oldURL to {url, type} of each PrivateVideos row. */
    private Map<String, String[]> rows() {
        Map<String, String[]> rows = new HashMap<>();
        // A second helper on the same database file sees what the worker wrote.
        MediaDatabase.DatabaseHelper helper = new MediaDatabase.DatabaseHelper(context, null);
        SQLiteDatabase db = helper.getReadableDatabase();
        try (Cursor cursor = db.query("PrivateVideos", new String[]{"oldURL", "url", "type"}, null, null, null, null, null)) {
            while (cursor.moveToNext()) {
                // Rows are keyed by source path, so two rows with the same source path would keep
                // only the last.
                rows.put(cursor.getString(0), new String[]{cursor.getString(1), cursor.getString(2)});
            }
        }
        helper.close();
        return rows;
    }

    @Test
    public void movesFilesIntoThePrivateFolderUnderHiddenNames() throws Exception {
        // "???" puts a '/' in the folder's Base64 form, and the long name a line break
        File dir = sourceDir(TMP, "locker???" + "-long-folder-name".repeat(4));
        File a = media(dir, "a.mp4");
        File b = media(dir, "b.mp4");
        // Adds a recent-play entry for a, to check that it follows the file to its new path.
        recent.edit().putLong(a.getPath(), 99L).commit();

        Result result = move(new HashSet<>(), a, b);

        assertTrue(result.onMainThread);
        assertEquals(2, result.movedCount);
        // The reported set holds the source paths, not the new locker paths.
        assertEquals(Set.of(a.getPath(), b.getPath()), result.paths);
        assertNull(result.message);
        Map<String, String[]> rows = rows();
        for (File source : new File[]{a, b}) {
            File target = new File(rows.get(source.getPath())[0]);
            assertFalse(source.exists());
            assertTrue(target.isFile());
            // Each file lands directly in the locker folder, under a name that ends in an
            // underscore and 16 lowercase hex digits.
            assertEquals(FileHelper.getPrivateDir(), target.getParentFile());
            assertTrue(target.getName(), target.getName().matches(".+_[0-9a-f]{16}"));
        }
        // The value 99 now sits under the locker path and the source key is gone, which is what
        // RecentMediaStorage.replacePath does.
        assertEquals(99L, recent.getLong(rows.get(a.getPath())[0], 0L));
        assertFalse(recent.contains(a.getPath()));
    }

    @Test
    public void skipsMovedAndMissingFilesAndReportsWhenNothingIsValid() throws Exception {
        File dir = sourceDir(TMP, "locker-src");
        File a = media(dir, "a.mp4");
        File b = media(dir, "b.mp4");
        File missing = new File(dir, "missing.mp4");

        // a is already in movedPaths, b is new, and missing does not exist, so only b should move.
        Result result = move(new HashSet<>(Set.of(a.getPath())), a, b, missing);
        // the count starts from the paths moved before
        assertEquals(2, result.movedCount);
        assertTrue(a.exists());
        // a stays where it was because it was skipped, and only b gets a row.
        assertFalse(b.exists());
        assertEquals(Set.of(b.getPath()), rows().keySet());

        // A null movedPaths and a single missing file leave nothing to move. That is reported as
        // the storage-full message, on the main thread.
        Result nothing = move(null, missing);
        assertTrue(nothing.onMainThread);
        assertEquals(context.getString(R.string.lock_storage_full), nothing.message);
    }

    @Test
    public void copiesTheFileWhenThePlainRenameFails() throws Exception {
        // Gives the locker folder's file system 1000 total, free and available blocks in the
        // shadow, so its space does not read as zero.
        ShadowStatFs.registerStats(FileHelper.getPrivateDir(), 1000, 1000, 1000);
        File a = media(sourceDir(OTHER_STORAGE, "locker-src"), "a.mp4");
        byte[] content = Files.readAllBytes(a.toPath());

        // The source is on another file system, so only a copy can bring it into the locker.
        Result result = move(null, a);

        assertEquals(1, result.movedCount);
        String[] row = rows().get(a.getPath());
        // The type column reads 1 for the copied file.
        assertEquals("1", row[1]);
        // The bytes in the locker match the source, and the source is gone afterwards.
        assertArrayEquals(content, Files.readAllBytes(new File(row[0]).toPath()));
        assertFalse(a.exists());
    }

    @Test
    public void renamesInItsOwnFolderOnAndroid6AndRemembersWhereItWas() throws Exception {
        File dir = sourceDir(OTHER_STORAGE, "locker-src");
        File a = media(dir, "a.mp4");
        int sdk = Build.VERSION.SDK_INT;
        // Pretends to be API 23. The finally block restores the real level, so later tests are
        // unaffected.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 23);
        Result result;
        try {
            result = move(null, a);
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }

        assertEquals(1, result.movedCount);
        File renamed = new File(rows().get(a.getPath())[0]);
        // On this path the file stays in its own folder and only its name changes.
        assertEquals(dir, renamed.getParentFile());
        assertTrue(renamed.isFile());
        assertFalse(a.exists());
        // A JSON sidecar, named like the renamed file, sits in the locker's .sd folder. It records
        // the new path under key A and the original path under key B.
        File sidecar = new File(new File(FileHelper.getPrivateDir(), ".sd"), renamed.getName());
        JSONObject saved = new JSONObject(new String(Files.readAllBytes(sidecar.toPath()), UTF_8));
        assertEquals(renamed.getPath(), saved.getString("A"));
        assertEquals(a.getPath(), saved.getString("B"));
        // The source folder is added to the shared LockedSdFolders set.
        assertTrue(LockedSdFolders.paths.contains(dir.getPath()));
    }
}
