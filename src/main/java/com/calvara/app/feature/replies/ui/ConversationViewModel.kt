package com.calvara.app.feature.replies.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.chat.ConversationRepository
import com.calvara.app.core.network.ApiErrors
import com.calvara.app.core.network.ApiResult
import com.calvara.app.core.push.PushPayload
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * One conversation. A push event for this conversation or its linked moment triggers a re-read.
 */
class ConversationViewModel(
    private val repository: ConversationRepository,
    pushEvents: q8.k0<PushPayload>,
) : ViewModel() {

    private val _uiState = MutableStateFlow(ConversationUiState())
    val uiState: StateFlow<ConversationUiState> = _uiState.asStateFlow()

    internal var id: String? = null
        private set
    private var read: Job? = null

    init {
        // Collection runs in viewModelScope, so it stops when the ViewModel is cleared.
        viewModelScope.launch { pushEvents.collect(PushEventCollector(this@ConversationViewModel)) }
    }

    fun open(id: String) {
        // Reopening the same id is a no-op while it is loaded or loading. A different id, or the
        // same id after a failed load, fetches again.
        if (this.id == id && (_uiState.value.conversation != null || _uiState.value.loading)) return
        this.id = id
        _uiState.update { it.copy(loading = true, gone = false, failure = null) }
        fetchConversation()
    }

    /**
     * Sets who a new conversation is to be started for. Ignored once a conversation is loaded
     * or an id is open.
     */
    fun setStartContext(forId: String, asker: String?) {
        if (this._uiState.value.conversation != null) return
        if (id != null) return
        _uiState.update { it.copy(startFor = forId, startName = asker) }
    }

    fun refresh() {
        if (id == null) return
        _uiState.update { it.copy(loading = true, failure = null) }
        fetchConversation()
    }

    /**
     * Set addition means adding the same message id twice leaves the set unchanged.
     */
    fun addUncovered(messageId: String) = _uiState.update { it.copy(uncovered = it.uncovered + messageId) }

    fun clearSessionExpired() = _uiState.update { it.copy(sessionExpired = false) }

    fun clearSent() = _uiState.update { it.copy(sent = false) }

    fun clearSupport() = _uiState.update { it.copy(support = false) }

    fun clearFailure() = _uiState.update { it.copy(failure = null) }

    /**
     * Closes this conversation and re-reads it.
     */
    fun endConversation() {
        val conversation = _uiState.value.conversation ?: return
        // This blocks a close from starting while a send or another close is still running.
        if (_uiState.value.sending) return
        _uiState.update { it.copy(sending = true, failure = null) }
        viewModelScope.launch {
            when (val result = repository.closeConversation(conversation.id)) {
                is ApiResult.Failure -> applyFailure(result)
                is ApiResult.Success -> {
                    // sending is cleared before the re-read, so refreshIfStale stops skipping
                    // reads.
                    _uiState.update { it.copy(sending = false) }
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
    private fun applyFailure(failure: ApiResult.Failure) {
        _uiState.update {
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
        if (_uiState.value.sending) return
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
        val state = _uiState.value
        // The state snapshot is checked before sending is set, so a second call made before this
        // update passes the guard too.
        if (body.isEmpty() || state.sending || !state.isReady) return
        _uiState.update { it.copy(sending = true, failure = null) }
        viewModelScope.launch {
            // The conversation id is null when no conversation exists yet, and startFor then names
            // who the new conversation is for.
            when (val result = repository.replyTo(_uiState.value.conversation?.id, _uiState.value.startFor, body)) {
                is ApiResult.Success -> {
                    // On success the start context is cleared. Later sends then go to the returned
                    // conversation, and setStartContext is ignored from then on.
                    _uiState.update { it.copy(conversation = result.data, startFor = null, startName = null, sending = false, sent = true) }
                }

                is ApiResult.Failure -> applyFailure(result)
            }
        }
    }

    companion object
}
