package com.calvara.app.feature.replies.ui

import app.chat.ConversationRepository
import com.calvara.app.core.network.ApiResult
import com.calvara.app.core.network.ErrorKind
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.sync.Mutex

/**
 * Rate-limits reply activity checks to at most one per [MIN_GAP_MS] and never runs two at once.
 */
class ReplyRefreshGate(private val repository: ConversationRepository) {
    /**
     * Only one check runs at a time; a call that finds it held is dropped, not queued.
     */
    private val running = Mutex()
    /**
     * Null until the first check, so the first call always passes the gap test.
     */
    private var lastMs: Long? = null
    private val nowMs: () -> Long = { System.currentTimeMillis() }
    private val _fresh = MutableStateFlow(false)
    /** Latest fresh-activity flag reported by the repository. */
    val fresh: StateFlow<Boolean> = _fresh.asStateFlow()

    suspend fun refresh(force: Boolean) {
        val now = nowMs()
        val last = lastMs
        // Force skips only the gap, not the lock. Example: last 10_000, now 20_000 gives 10_000 <
        // 15_000, so the call returns.
        if (!force && last != null && now - last < MIN_GAP_MS) return
        if (!running.tryLock()) return
        try {
            // Claim the interval before the network request so overlapping callers cannot stack it.
            lastMs = now
            when (val result = repository.marker()) {
                is ApiResult.Success -> _fresh.value = result.data
                is ApiResult.Failure -> when (result.error) {
                    // Auth failures clear the flag; other failures keep the last reported value.
                    ErrorKind.UNAUTHORIZED, ErrorKind.FORBIDDEN -> _fresh.value = false
                    else -> {}
                }
            }
        } finally {
            // In finally so a thrown or cancelled fetch still releases the lock.
            running.unlock()
        }
    }

    /** Resets the fresh flag. */
    fun clearFresh() {
        _fresh.value = false
    }

    companion object {
        /** Minimum gap between checks and the poll interval. */
        const val MIN_GAP_MS = 15_000L
        const val POLL_MS = 120_000L
    }
}
