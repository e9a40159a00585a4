/*
 * Passes the phone straight to the repository's endMembership and returns its result unchanged.
 */
package com.calvara.app.feature.membership.ui.staff

private suspend fun StaffAdminViewModel.endMembership(phone: String) = repository.endMembership(phone)
