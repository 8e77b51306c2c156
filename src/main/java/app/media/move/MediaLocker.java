/*
 * Starts moves into the locker. moveFiles wraps the file list, the already-moved set, the list's
 * size and the SD prompt flag in a MediaMoveTask and runs it on a new thread. The screen passes a
 * MoveCallback, which the task receives as a MoveListener, and results come back through the
 * callback's abstract methods.
 */
package app.media.move;

import com.abhishek.xplayer.content.MediaFileInfo;

import java.util.List;
import java.util.Set;

/**
 * Moves media files into the private locker and reports back to the screen that asked.
 */
public final class MediaLocker {
    public interface MoveListener {
    }

    /**
     * What the screen that starts a move implements. Every result reaches it on the UI thread,
     * but for requestSdPermission, which comes from the moving thread.
     */
    public abstract static class MoveCallback implements MoveListener {
        public boolean pendingDelete;
        public List<String> undeletedPaths;
        public String undeletedPath;

        public abstract void onMoveFinished(Set paths, int movedCount, int failedCount, String message, boolean z);

        public abstract void onMoveFailed(String message);

        public abstract void requestSdPermission(String path);
    }

    /**
     * Moves the files on a background thread. Paths already in movedPaths are skipped, and the
     * paths that move are added to it.
     */
    public static Thread moveFiles(List<MediaFileInfo> files, Set<String> movedPaths, boolean showSdPrompt, MoveListener listener) {
        // The count handed over is the list's full size, taken before any file is skipped.
        Thread thread = new Thread(new MediaMoveTask(files, movedPaths, files.size(), showSdPrompt, listener));
        thread.start();
        // The thread is returned already started so that a caller can join it. The tests join it
        // and then drain the main looper to receive the result.
        return thread;
    }
}
