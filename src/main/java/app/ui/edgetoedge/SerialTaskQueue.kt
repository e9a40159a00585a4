package app.ui.edgetoedge

import java.util.concurrent.Executor

/**
 * State for running tasks one at a time: a lock, the tasks still pending and whether
 * they are being run.
 */
class SerialTaskQueue(executor: Executor, callback: () -> Unit) {
    /**
     * ArrayList and a plain Boolean are not thread-safe, so pending and running should change only
     * while this lock is held.
     */
    val lock = Any()
    val pending = ArrayList<Runnable>()
    var running = false
}
