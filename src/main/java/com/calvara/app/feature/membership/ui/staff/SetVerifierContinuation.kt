/*
 * Passes the phone and verifier flag to the repository's setVerifier, returning its result.
 */
package com.calvara.app.feature.membership.ui.staff

private suspend fun StaffAdminViewModel.setVerifier(phone: String, verifier: Boolean) = repository.setVerifier(phone, verifier)
