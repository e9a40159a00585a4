package com.calvara.app.feature.moments.ui

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.moments.DailyQuestion
import app.moments.HappenedRef
import app.moments.MomentAudience
import app.moments.MomentDraft
import app.moments.MomentKind
import app.moments.MomentRepository
import app.moments.SharingStatus
import com.calvara.app.core.network.ApiResult
import moments.AudienceStore
import com.calvara.app.feature.moments.data.PhotoFile
import com.calvara.app.feature.moments.data.PhotoStore
import java.time.Instant
import java.time.LocalTime
import java.time.ZoneId
import java.time.temporal.ChronoUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Holds the draft being composed. Each photo upload is tied to a generation number, and
 * server-side media is discarded on background so the discard outlives this ViewModel.
 */
class CreateViewModel(
    internal val repository: MomentRepository,
    internal val photos: PhotoStore,
    internal val audienceMemory: AudienceStore,
    internal val sharingStatus: suspend () -> ApiResult<SharingStatus>,
    private val background: CoroutineScope,
    private val savedState: SavedStateHandle,
) : ViewModel() {

    internal val mutableUiState = MutableStateFlow(CreateUiState())
    val uiState: StateFlow<CreateUiState> = mutableUiState.asStateFlow()

    /**
     * A taken photo not yet confirmed or rejected. Only its file name is kept in savedState across
     * process recreation.
     */
    var pendingShot: PhotoFile? = null
        private set

    // Incremented each time the current photo is replaced or removed. An upload that finishes after
    // the photo changed belongs to a photo that is no longer part of the draft, so it is discarded
    // instead of being attached to the new photo.
    internal var photoGeneration = 0

    private var started = false
    internal val now: () -> Instant = { Instant.now() }
    private val zone: () -> ZoneId = { ZoneId.systemDefault() }

    /**
     * Seeds the draft. With [happened] the draft is a "say something" tied to that callout;
     * otherwise only the optional [question] is set. Runs once per instance.
     */
    fun start(question: DailyQuestion?, happened: HappenedRef?) {
        // Later calls return here, so edits made since the first call are never overwritten by a
        // reseed.
        if (started) return
        started = true
        mutableUiState.update {
            if (happened != null) {
                // A draft started from a callout is a "say something" tied to that callout.
                it.copy(kind = MomentKind.SAY, happened = happened)
            } else {
                it.copy(question = question)
            }
        }
        // The remembered audience and the sharing status arrive asynchronously.
        viewModelScope.launch { CreateViewModelStartCoroutine(this@CreateViewModel).run() }
        val restoredName = savedState.get<String>(KEY_SHOT)
        if (restoredName != null) {
            // Only the file name survives recreation, so the shot is looked up again by that name.
            pendingShot = photos.find(restoredName)
        }
    }

    /**
     * Switches between "say something" and "who's in". A draft started from a callout keeps its
     * kind.
     */
    fun setKind(kind: MomentKind) {
        mutableUiState.update { if (it.happened == null) it.copy(kind = kind) else it }
    }

    fun setTitle(text: String) {
        mutableUiState.update { if (it.text == text) it else it.copy(text = text) }
    }

    fun setDescription(where: String) {
        mutableUiState.update { if (it.where == where) it else it.copy(where = where) }
    }

    fun setAudience(audience: MomentAudience) {
        mutableUiState.update { it.copy(audience = audience) }
    }

    fun setTime(time: LocalTime?) {
        mutableUiState.update { it.copy(planTime = time) }
    }

    /**
     * Remembers a freshly taken photo until [resolvePendingShot] decides on it. Its file name is kept
     * in the saved state so it survives the process being recreated.
     */
    fun setPendingShot(file: PhotoFile) {
        pendingShot = file
        savedState[KEY_SHOT] = file.fileName
    }

    /**
     * Consumes [pendingShot] exactly once. A rejected shot is deleted; a confirmed one is read and
     * uploaded. Clearing it first means a repeated result can never use the same photo twice.
     */
    fun resolvePendingShot(confirmed: Boolean) {
        val file = pendingShot ?: return
        pendingShot = null
        // Removed from savedState too, so a recreated process cannot restore a shot already
        // consumed.
        savedState.remove<String>(KEY_SHOT)
        if (!confirmed) {
            photos.save(file)
            return
        }
        mutableUiState.update { it.copy(preparingPhoto = true) }
        viewModelScope.launch { CameraResultCoroutine(this@CreateViewModel, file)() }
    }

    override fun onCleared() {
        // Discards the uploaded photo of the abandoned draft and deletes a shot still awaiting a
        // decision, so neither is left behind.
        discardMedia(mutableUiState.value.photo)
        pendingShot?.let(photos::save)
    }

    /**
     * Uploads [jpeg] for the draft. Each upload carries a generation number: if the photo was
     * retaken or removed meanwhile, the finished upload is discarded instead of being attached.
     */
    fun onPhotoCaptured(jpeg: ByteArray) {
        // Pre-increment gives this upload the newest number, making any earlier upload still in
        // flight stale.
        val generation = ++photoGeneration
        viewModelScope.launch { CreateViewModelUploadCoroutine(this@CreateViewModel, jpeg, generation).run() }
    }

    /** Drops the current photo and clears the text, place and time. */
    fun discardDraft() {
        // Bumped before the discard so an upload still running for this photo is treated as stale.
        photoGeneration++
        discardMedia(mutableUiState.value.photo)
        mutableUiState.update {
            it.copy(text = "", where = "", planTime = null, photo = null)
        }
    }

    /** Drops the current photo so a new one can be taken, keeping the rest of the draft. */
    fun retakePhoto() {
        val current = mutableUiState.value.photo ?: return
        photoGeneration++
        discardMedia(current)
        mutableUiState.update { it.copy(photo = null) }
    }

    /** Re-uploads the current photo after a failed upload. */
    fun retryUpload() {
        val current = mutableUiState.value.photo ?: return
        if (current.failure == null) return
        // Clearing the failure makes further retries return early until this upload fails again.
        mutableUiState.update { it.copy(photo = DraftPhoto(current.jpeg)) }
        onPhotoCaptured(current.jpeg)
    }

    fun clearPhotoUnreadable() {
        mutableUiState.update { it.copy(photoUnreadable = false) }
    }

    fun clearSaveState() {
        mutableUiState.update { it.copy(shared = null, finished = it.finished || it.shared != null) }
    }

    fun clearQuestion() {
        mutableUiState.update { it.copy(question = null) }
    }

    fun currentInstant(): Instant = now()

    /** The next moment the chosen plan time occurs, today if it is still ahead, otherwise tomorrow. */
    fun planInstant(): Instant? {
        val time = mutableUiState.value.planTime ?: return null
        val current = now()
        val zoneId = zone()
        // Seconds and nanoseconds are dropped. With plan 09:30 and now 10:00 local, today's 09:30
        // has passed, so tomorrow 09:30 is returned.
        val minute = time.truncatedTo(ChronoUnit.MINUTES)
        val today = current.atZone(zoneId).toLocalDate().atTime(minute).atZone(zoneId).toInstant()
        // isAfter is strict, so a plan time equal to now counts as passed and moves to tomorrow.
        if (today.isAfter(current)) {
            return today
        }
        return current.atZone(zoneId).toLocalDate().plusDays(1).atTime(minute).atZone(zoneId).toInstant()
    }

    /**
     * Publishes the draft. A draft started from a callout without a chosen audience goes to the
     * community; any other draft needs an audience.
     */
    fun submit() {
        val state = mutableUiState.value
        if (!state.canSend) return
        val happened = state.happened
        val audience = state.audience ?: run {
            // A draft not started from a callout is not sent until an audience is chosen.
            if (happened == null) return
            MomentAudience.COMMUNITY
        }
        // The start time and place apply only to "who's in". A blank place is sent as null.
        val whosIn = state.kind == MomentKind.WHOS_IN
        val draft = MomentDraft(
            kind = state.kind,
            audience = audience,
            text = state.text.trim(),
            mediaId = state.photo?.uploaded?.mediaId,
            planAt = if (whosIn) planInstant() else null,
            planWhere = if (whosIn) state.where.trim().ifEmpty { null } else null,
            questionId = state.question?.id,
            happenedOf = happened?.id,
        )
        // sent is cleared so an earlier completed send is not mistaken for this one.
        mutableUiState.update { it.copy(sharing = true, shared = null) }
        viewModelScope.launch {
            ShareDraftCoroutine(this@CreateViewModel, draft, happened, audience)()
            mutableUiState.update { it.copy(sharing = false) }
        }
    }

    /** Discards the uploaded media of [photo], if it has any. */
    fun discardMedia(photo: DraftPhoto?) {
        // Nothing to discard when there is no photo or its upload has not finished.
        val cached = photo?.uploaded?.mediaId ?: return
        cacheMedia(cached)
    }

    /**
     * Discards the uploaded media with this id on the server.
     */
    fun cacheMedia(mediaId: String) {
        // Launched on [background] rather than viewModelScope, so it still runs when called from onCleared.
        background.launch { repository.discardPhoto(mediaId) }
    }

    companion object {
        /**
         * Changing this key makes shots saved under the old key unrecoverable after recreation.
         */
        private const val KEY_SHOT = "create_pending_shot"
    }
}
