/*
 * Passes a failure message to the listener's onMoveFailed when run; the listener must be a
 * MediaLocker.MoveCallback.
 */
package app.media.move;

public final class MoveErrorTask implements Runnable {
    public final MediaLocker.MoveListener listener;
    public final String message;

    public MoveErrorTask(MediaLocker.MoveListener listener, String message) {
        this.listener = listener;
        this.message = message;
    }

    @Override
    public void run() {
        ((MediaLocker.MoveCallback) this.listener).onMoveFailed(this.message);
    }
}
