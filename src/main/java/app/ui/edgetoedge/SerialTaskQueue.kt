package app.ui.edgetoedge

/**
 * State for running tasks one at a time: a lock, the tasks still pending and whether
 * they are being run.
 */
class SerialTaskQueue(executor: AuthSyncCollector, callback: QueueCallback) {
    /**
     * ArrayList and a plain Boolean are not thread-safe, so pending and running should change only
     * while this lock is held.
     */
    val lock = Any()
    val pending = ArrayList<Runnable>()
    var running = false
}
