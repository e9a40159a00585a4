package com.calvara.app.feature.auth.domain

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * In-memory holder of the pending phone challenge and sign-up ticket of the sign-in flow.
 */
class AuthFlow {
    /**
     * Only this class writes; callers see read-only StateFlows.
     */
    private val _challenge = MutableStateFlow<PhoneChallenge?>(null)
    val challenge: StateFlow<PhoneChallenge?> = _challenge.asStateFlow()

    private val _ticket = MutableStateFlow<SignUpTicket?>(null)
    val ticket: StateFlow<SignUpTicket?> = _ticket.asStateFlow()

    /** Starts a new challenge and discards any prior ticket. */
    fun startChallenge(challenge: PhoneChallenge) {
        // The ticket is cleared first so observers never see the new challenge beside a stale
        // ticket.
        _ticket.value = null
        _challenge.value = challenge
    }

    /** Replaces the pending challenge, keeping any ticket. */
    fun setChallenge(challenge: PhoneChallenge) {
        _challenge.value = challenge
    }

    /** Stores a sign-up ticket and drops the pending challenge. */
    fun setTicket(ticket: SignUpTicket) {
        // The challenge is dropped before the ticket is stored, so this step never leaves both set
        // at once.
        _challenge.value = null
        _ticket.value = ticket
    }

    /** Forgets any pending challenge or ticket. */
    fun clear() {
        _challenge.value = null
        _ticket.value = null
    }
}
