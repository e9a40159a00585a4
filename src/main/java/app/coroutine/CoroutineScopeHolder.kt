package app.coroutine

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/**
 * Closing cancels this scope; a context without a Job keeps running.
 */
class CoroutineScopeHolder(
    override val coroutineContext: CoroutineContext,
) : AutoCloseable, CoroutineScope {

    override fun close() {
        // cancels the context's Job, if it has one
        coroutineContext[Job]?.cancel(null)
    }
}
