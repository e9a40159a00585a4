/*
 * A CancelHandle that, when run, passes its PendingTask to removeCallbacks on the poster's
 * handler, taking the task off that handler's queue.
 */
package app.crash;

import n8.CancelHandle;
import n8.PendingTask;

public final class RemoveCallbackTask implements CancelHandle {

    public final DelayedPoster poster;

    public final PendingTask task;

    public RemoveCallbackTask(DelayedPoster poster, PendingTask task) {
        this.poster = poster;
        this.task = task;
    }

    @Override
    public final void run() {
        PendingTask task = this.task;
        this.poster.handler.removeCallbacks(task);
    }
}
