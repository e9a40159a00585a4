/*
 * Passes the code and roll straight to the repository's relink, returning its result.
 */
package com.calvara.app.feature.membership.ui.staff

private suspend fun StaffAdminViewModel.relink(code: String, roll: String) = repository.relink(code, roll)
