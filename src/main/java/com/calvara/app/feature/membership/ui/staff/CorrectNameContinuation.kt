/*
 * Passes the phone and the nullable cleaned name straight to the repository's correctName,
 * returning its result.
 */
package com.calvara.app.feature.membership.ui.staff

private suspend fun StaffAdminViewModel.correctName(phone: String, cleaned: String?) = repository.correctName(phone, cleaned)
