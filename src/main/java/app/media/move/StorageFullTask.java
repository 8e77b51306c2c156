/*
 * Tells the listener, cast to MediaLocker.MoveCallback, that the move failed for lack of storage.
 * It looks up the storage-full string when it runs, not when it is created.
 */
package app.media.move;

import com.abhishek.xplayer.application.MyApplication;

import player.videodownloader.videoplayer.R;

public final class StorageFullTask implements Runnable {
    public final MediaLocker.MoveListener listener;

    public StorageFullTask(MediaLocker.MoveListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        String string = MyApplication.getContext().getString(R.string.lock_storage_full);
        ((MediaLocker.MoveCallback) this.listener).onMoveFailed(string);
    }
}
