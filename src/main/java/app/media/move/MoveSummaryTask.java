/*
 * Carries a finished move's result paths, moved and failed counts and optional message to the
 * listener's onMoveFinished. MediaMoveTask posts it with runOnUiThread.
 */
package app.media.move;

import java.util.Set;

public final class MoveSummaryTask implements Runnable {
    public final MediaLocker.MoveListener listener;
    public final Set paths;
    public final int movedCount;
    public final int failedCount;
    public final String message;

    /**
     * paths is stored by reference, so later changes to the set show up in the callback.
     */
    public MoveSummaryTask(MediaLocker.MoveListener listener, Set paths, int movedCount, int failedCount, String message, boolean z) {
        this.listener = listener;
        this.paths = paths;
        this.movedCount = movedCount;
        this.failedCount = failedCount;
        this.message = message;
    }

    @Override
    public void run() {
        ((MediaLocker.MoveCallback) this.listener).onMoveFinished(this.paths, this.movedCount, this.failedCount, this.message, false);
    }
}
