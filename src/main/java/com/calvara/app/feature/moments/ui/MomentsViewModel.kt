package com.calvara.app.feature.moments.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calvara.app.core.network.ApiErrors
import com.calvara.app.core.network.ApiResult
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.moments.Audience
import app.moments.MomentRepository

/** Today's question and the Moments under it, paged for the selected audience. */
class MomentsViewModel(private val repository: MomentRepository) : ViewModel() {
    /** Cursor of the next page. */
    private var cursor: String? = null

    /** The running load or page request; a new load cancels it. */
    private var load: Job? = null

    /** When the Moments were last loaded; compared with [STALE_MS] by [refreshIfStale]. */
    private var loadedAtMs: Long = 0L

    /**
     * Lets start() run the first load only once. refresh() and refreshIfStale() do nothing before
     * that.
     */
    private var started: Boolean = false
    private val nowMs: () -> Long = { System.currentTimeMillis() }

    private val _uiState = MutableStateFlow(TodayUiState())
    val uiState: StateFlow<TodayUiState> = _uiState.asStateFlow()

    fun start() {
        if (started) return
        started = true
        load(reset = true)
    }

    /** The mode changed — show that mode's Moments from their first Moment. */
    fun selectPeople(people: Audience) {
        // Picking the mode already shown neither clears nor reloads.
        if (people == _uiState.value.people) return
        // Drop the old mode's Moments in the same update that carries the new mode.
        _uiState.update {
            it.copy(people = people, question = it.question, moments = emptyList(),
                loaded = false, ended = false)
        }
        load(reset = true)
    }

    /** Loads the first page again; [reset] also clears the Moments shown meanwhile. */
    fun load(reset: Boolean) {
        // This also cancels a running page request, so loadingMore is reset below rather than left
        // stuck.
        load?.cancel()
        // The mode is captured now and compared when the response arrives.
        val requested = _uiState.value.people
        _uiState.update {
            it.copy(loading = true, loadingMore = false,
                failure = null, needsMembership = false,
                moments = if (reset) emptyList() else it.moments)
        }
        load = viewModelScope.launch {
            // This always asks for the first page; the stored cursor is replaced only on success.
            when (val result = repository.today(cursor = null, people = requested)) {
                is ApiResult.Success -> {
                    val page = result.data
                    // A mode picked while this was in flight is ahead of it: the
                    // current request owns the screen.
                    if (_uiState.value.people != requested) return@launch
                    cursor = page.nextCursor
                    // Only a successful load restarts the staleness clock, so a failure leaves it
                    // measured from the last good load.
                    loadedAtMs = nowMs()
                    _uiState.update {
                        it.copy(loading = false,
                            question = page.question,
                            moments = page.moments,
                            loaded = true,
                            ended = page.nextCursor == null,
                            failure = null, needsMembership = false)
                    }
                }
                is ApiResult.Failure -> applyFailure(result)
            }
        }
    }

    /** Another page of the same question, or nothing if the question has ended
     * or is already being walked. */
    fun loadMore() {
        val state = _uiState.value
        // There is no paging before the first page, during another request, or after the last
        // page.
        if (!state.loaded || state.loading || state.loadingMore || state.ended || cursor == null) return
        val requested = state.people
        _uiState.update { it.copy(loadingMore = true) }
        // This is kept in load so that a new load() cancels this page request.
        load = viewModelScope.launch {
            when (val result = repository.today(cursor = cursor,
                people = requested)) {
                is ApiResult.Success -> {
                    val page = result.data
                    if (_uiState.value.people != requested) return@launch
                    this@MomentsViewModel.cursor = page.nextCursor
                    _uiState.update {
                        it.copy(loadingMore = false,
                            moments = it.moments + page.moments,
                            ended = page.nextCursor == null)
                    }
                }
                is ApiResult.Failure -> _uiState.update { it.copy(loadingMore = false) }
            }
        }
    }

    /** Drops the Moment with this id from the list. */
    fun removeMoment(id: String) {
        _uiState.update { state -> state.copy(moments = state.moments.filter { it.id != id }) }
    }

    /** Clear a one-shot the screen has shown. */
    fun clearFlags() { _uiState.update { it.copy(sessionExpired = false) } }

    /** Reloads once the loaded Moments are older than [STALE_MS]. */
    fun refreshIfStale() {
        // For example, with a load at t, the reload happens once now passes t + 120,001 ms. It
        // never happens before a successful load.
        if (started && _uiState.value.loaded && nowMs() - loadedAtMs > STALE_MS) {
            refresh()
        }
    }

    /** Fetches a listed Moment again and puts the result in its place. */
    fun refreshMoment(id: String) {
        // An id not in the list makes no request. A failed fetch leaves the listed Moment as it
        // was.
        if (_uiState.value.moments.none { it.id == id }) return
        viewModelScope.launch {
            val result = repository.getById(id)
            if (result is ApiResult.Success) {
                _uiState.update { state ->
                    state.copy(moments = state.moments.map { if (it.id == id) result.data else it })
                }
            }
        }
    }

    fun refresh() {
        if (!started) return
        // Unlike a mode change, this keeps the shown Moments until the new first page replaces
        // them.
        load(reset = false)
    }

    /**
     * Needing membership clears the Moments and question and shows no failure; other failures keep
     * them. Any failure that is not unauthorized clears sessionExpired.
     */
    private fun applyFailure(failure: ApiResult.Failure) {
        val membershipNeeded = ApiErrors.isMembershipNeeded(failure)
        val signedOut = ApiErrors.isUnauthorized(failure)
        _uiState.update {
            it.copy(loading = false, loadingMore = false,
                moments = if (membershipNeeded) emptyList() else it.moments,
                question = if (membershipNeeded) null else it.question,
                failure = if (membershipNeeded) null else failure,
                needsMembership = membershipNeeded,
                sessionExpired = signedOut)
        }
    }

    companion object {
        /** How long loaded Moments count as fresh for [refreshIfStale]. */
        const val STALE_MS = 120_000L
    }
}
