package com.calvara.app.feature.account.ui

import app.session.expiry.AccountDataSource
import app.session.expiry.RenewalState
import app.session.expiry.RenewalStateMapper
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calvara.app.core.network.ApiErrors
import com.calvara.app.core.network.ApiResult
import com.calvara.app.feature.auth.domain.AuthUser
import com.calvara.app.feature.auth.domain.NameValidator
import com.calvara.app.feature.auth.domain.NameValidator.NameCheckResult
import app.community.MembershipRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import com.calvara.app.core.validation.DateOfBirthError
import confirmation.AccountConfirmation
import java.time.Instant

/**
 * The signed-in account surface: cancel a scheduled deletion, save the display name, sign out the user
 * everywhere else, and delete the account — each gated by a confirmation code the host drives.
 *
 * Each action first requests a code and records it in [codeNeeded]; the host shows the entry dialog.
 * One [busy] gate stops a second action starting mid-flight.
 */

class AccountViewModel(
    private val repository: AccountDataSource,
    currentUser: Flow<AuthUser?>,
    private val membership: MembershipRepository?,
    internal val refreshUser: suspend () -> Unit = {},
) : ViewModel() {
    // Read only when currentUser emits, so the deletion notice is dated to that emission rather
    // than a live clock.
    internal val now: () -> Instant = Instant::now

    // Starts false, so the name counts as editable until something sets the lock.
    internal val nameLockedState = MutableStateFlow(false)

    /** True while the display name may not be edited. */
    val nameLocked: StateFlow<Boolean> = nameLockedState.asStateFlow()

    /** The deleting-account notice for the current user, or null, read against [now]. */
    val deletion: Flow<RenewalState?> = currentUser
        .map { user -> RenewalStateMapper.mapRenewalState(user, now()) }

    /** The current user's display name, or null. */
    val name: Flow<String?> = currentUser
        .map { user -> user?.name }

    internal val busyState = MutableStateFlow(false)

    /** True while an action is in flight, so the screen disables its buttons. */
    val busy: StateFlow<Boolean> = busyState.asStateFlow()

    // Holds only the latest outcome; a new one replaces any that was not yet cleared.
    internal val messageState = MutableStateFlow<AccountEvent?>(null)

    /** The outcome of the last action, or null. Cleared by [clearMessage]. */
    val message: StateFlow<AccountEvent?> = messageState.asStateFlow()

    // Stays set until clearCodeNeeded; a later successful code request overwrites it.
    private val _codeNeeded = MutableStateFlow<CodeNeeded?>(null)

    /** A non-null value tells the host to show the confirmation-code dialog for that action. */
    val codeNeeded: StateFlow<CodeNeeded?> = _codeNeeded.asStateFlow()

    // Stays true until clearSessionExpired, even if later calls succeed.
    internal val sessionExpiredState = MutableStateFlow(false)

    /** True once an account call comes back unauthorized. */
    val sessionExpired: StateFlow<Boolean> = sessionExpiredState.asStateFlow()

    /**
     * Starts [action] by requesting a fresh confirmation code; [codeNeeded] is set once the code lands.
     * The [busy] gate stops a second action starting mid-flight.
     */
    fun submitAction(action: AccountAction) {
        if (busyState.value) return
        // Set before launching, so a repeated call returns at the check above before the request
        // even starts.
        busyState.value = true
        viewModelScope.launch {
            val code = repository.requestCode()
            // Cleared whatever the result, so a failed code request never leaves the buttons
            // disabled.
            busyState.value = false
            when {
                code is ApiResult.Success -> _codeNeeded.value = CodeNeeded(action, code.data)
                // Checked before the generic Failure branch, so an unauthorized reply routes to
                // sign-in instead of showing an error.
                ApiErrors.isUnauthorized(code) -> sessionExpiredState.value = true
                code is ApiResult.Failure -> messageState.value = AccountEvent.Failed(code)
            }
        }
    }

    /** Runs [action] with the code the user typed into the dialog. */
    fun confirmAction(action: AccountAction, confirmation: AccountConfirmation) = when (action) {
        AccountAction.SIGN_OUT_OTHERS -> runBusyTask(
            block = { signOutOthersCoroutine(repository, confirmation) },
            onSuccess = { AccountEvent.OthersSignedOut },
        )
        AccountAction.DELETE -> runBusyTask(
            block = { deleteAccountCoroutine(repository, confirmation) },
            onSuccess = { AccountEvent.DeletionScheduled(it as Instant) },
        )
        AccountAction.CANCEL_DELETION -> runBusyTask(
            block = { cancelDeletionCoroutine(repository, confirmation) },
            onSuccess = { AccountEvent.DeletionCancelled },
        )
    }

    /** Drops the requested code, closing the dialog. */
    fun clearCodeNeeded() {
        _codeNeeded.value = null
    }

    /** Acknowledges the last outcome, so the host stops showing it. */
    fun clearMessage() {
        messageState.value = null
    }

    /**
     * Saves [name] unless [nameLocked]; a name that fails validation is reported as
     * [AccountEvent.NameInvalid] instead of being sent.
     */
    fun saveName(name: String) {
        // The normalized value is both validated and saved, so what passes the check is what gets
        // sent.
        val trimmed = NameValidator.normalizeName(name)
        val problem = when (NameValidator.validateName(trimmed)) {
            NameCheckResult.OK -> null
            // An empty name after normalizing counts as missing rather than too short.
            NameCheckResult.TOO_SHORT -> if (trimmed.isEmpty())
                DateOfBirthError.REQUIRED else DateOfBirthError.NAME_TOO_SHORT
            NameCheckResult.TOO_LONG -> DateOfBirthError.NAME_TOO_LONG
            NameCheckResult.NOT_A_NAME -> DateOfBirthError.NOT_A_NAME
        }
        when {
            // Checked first, so a locked name is ignored silently: no invalid-name event and no
            // save.
            nameLockedState.value -> return
            problem != null -> messageState.value = AccountEvent.NameInvalid(problem)
            else -> runBusyTask(
                block = { repository.changeName(trimmed) },
                onSuccess = { AccountEvent.NameSaved },
            )
        }
    }

    /** Acknowledges an expired session, so the host stops routing to sign-in. */
    fun clearSessionExpired() {
        sessionExpiredState.value = false
    }

    /** Refreshes the membership state; does nothing without a [membership] source. */
    fun refreshMembership() {
        // Without a membership source nothing is launched.
        val source = membership ?: return
        viewModelScope.launch { refreshNameLock(source) }
    }

    /**
     * Single entry for the code-gated actions: runs [block] behind the [busy] gate, with [onSuccess]
     * turning its result into the event to show.
     */
    private fun runBusyTask(
        block: suspend () -> ApiResult<*>,
        onSuccess: (Any?) -> AccountEvent,
    ) {
        // A call made while busy is dropped with no event, not queued.
        if (busyState.value) return
        busyState.value = true
        viewModelScope.launch {
            runCoroutine(block, onSuccess)
        }
    }

    companion object {
        const val NAME_LOCKED = "NAME_LOCKED"
    }
}
