package com.calvara.app.feature.replies.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.chat.ConversationRepository
import com.calvara.app.core.network.ApiErrors
import com.calvara.app.core.network.ApiResult
import com.calvara.app.core.push.PushPayload
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * One conversation. A push event for this conversation or its linked moment triggers a re-read.
 */
class ConversationViewModel(
    internal val repository: ConversationRepository,
    pushEvents: SharedFlow<PushPayload>,
) : ViewModel() {

    internal val uiStateFlow = MutableStateFlow(ConversationUiState())
    val uiState: StateFlow<ConversationUiState> = uiStateFlow.asStateFlow()

    internal var id: String? = null
        private set

    internal fun setId(value: String) { id = value }
    private var read: Job? = null

    init {
        // Collection runs in viewModelScope, so it stops when the ViewModel is cleared.
        viewModelScope.launch { pushEvents.collect(PushEventCollector(this@ConversationViewModel)) }
    }

    fun open(id: String) {
        // Reopening the same id is a no-op while it is loaded or loading. A different id, or the
        // same id after a failed load, fetches again.
        if (this.id == id && (uiStateFlow.value.conversation != null || uiStateFlow.value.loading)) return
        this.id = id
        uiStateFlow.update { it.copy(loading = true, gone = false, failure = null) }
        fetchConversation()
    }

    /**
     * Sets who a new conversation is to be started for. Ignored once a conversation is loaded
     * or an id is open.
     */
    fun setStartContext(forId: String, asker: String?) {
        if (this.uiStateFlow.value.conversation != null) return
        if (id != null) return
        uiStateFlow.update { it.copy(startFor = forId, startName = asker) }
    }

    fun refresh() {
        if (id == null) return
        uiStateFlow.update { it.copy(loading = true, failure = null) }
        fetchConversation()
    }

    /**
     * Set addition means adding the same message id twice leaves the set unchanged.
     */
    fun addUncovered(messageId: String) = uiStateFlow.update { it.copy(uncovered = it.uncovered + messageId) }

    fun clearSessionExpired() = uiStateFlow.update { it.copy(sessionExpired = false) }

    fun clearSent() = uiStateFlow.update { it.copy(sent = false) }

    fun clearSupport() = uiStateFlow.update { it.copy(support = false) }

    fun clearFailure() = uiStateFlow.update { it.copy(failure = null) }

    /**
     * Closes this conversation and re-reads it.
     */
    fun endConversation() {
        val conversation = uiStateFlow.value.conversation ?: return
        // This blocks a close from starting while a send or another close is still running.
        if (uiStateFlow.value.sending) return
        uiStateFlow.update { it.copy(sending = true, failure = null) }
        viewModelScope.launch {
            when (val result = repository.end(conversation.id)) {
                is ApiResult.Failure -> applyFailure(result)
                is ApiResult.Success -> {
                    // sending is cleared before the re-read, so refreshIfStale stops skipping
                    // reads.
                    uiStateFlow.update { it.copy(sending = false) }
                    fetchConversation()
                }
            }
        }
    }

    /**
     * Both loading and sending are reset here, so this serves reads and sends alike.
     * sessionExpired is recomputed, so a later failure that is not an authorization failure clears
     * it.
     */
    internal fun applyFailure(failure: ApiResult.Failure) {
        uiStateFlow.update {
            it.copy(
                loading = false,
                sending = false,
                failure = failure,
                sessionExpired = ApiErrors.isUnauthorized(failure),
            )
        }
    }

    /**
     * Re-reads the conversation, unless none is open, a send is in progress, or a read is
     * already in flight.
     */
    fun refreshIfStale() {
        if (id == null) return
        if (uiStateFlow.value.sending) return
        if (read?.isActive == true) return
        fetchConversation()
    }

    /**
     * Re-reads the thread, launching the coroutine and storing the [Job] so
     * [refreshIfStale] can tell a read that is already in flight (and decline to pile on).
     */
    fun fetchConversation() {
        val id = this.id ?: return
        // Each call replaces read, so refreshIfStale sees only the most recently launched read.
        read = viewModelScope.launch { rereadConversation(id) }
    }

    /**
     * Sends the trimmed [text]. Ignored when it is blank, while a send is in progress, or when
     * the conversation isn't ready.
     */
    fun send(text: String) {
        val body = text.trim()
        val state = uiStateFlow.value
        // The state snapshot is checked before sending is set, so a second call made before this
        // update passes the guard too.
        if (body.isEmpty() || state.sending || !state.isReady) return
        uiStateFlow.update { it.copy(sending = true, failure = null) }
        viewModelScope.launch { sendMessage(body) }
    }

    companion object
}
