package com.calvara.app.feature.membership.data

/** Withdraws the caller's open request. */
internal class WithdrawSuspendLambda(
    private val repository: MembershipRepository,
) {
    /**
     * The API's response is discarded; a thrown failure still reaches the caller.
     */
    suspend operator fun invoke() {
        repository.api.withdraw()
    }
}
