/*
 * Shows a dialog for a session that has ended, picking its text from the last SessionEndReason
 * recorded by the app container's sessionEnder. If a current session still exists and the reason
 * counts as expired, a dismissible sign-in prompt with a Later button appears. Otherwise a
 * non-cancelable notice with one button appears. Both positive buttons pass the NavController to
 * LoginNavigationClickListener, with 0 for the notice and 1 for the prompt.
 */
package com.calvara.app.core.ui

import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.calvara.app.AppResources
import com.calvara.app.appContainer
import com.calvara.app.core.network.SessionEndReason

fun Fragment.showSessionAlert() {
    showSessionExpiredDialog(
        findNavController(),
        appContainer().sessionEnder.lastReason.value,
        appContainer().currentSession.value != null,
    )
}

private fun Fragment.showSessionExpiredDialog(
    nav: NavController,
    reason: SessionEndReason?,
    hasSync: Boolean,
) {
    // With local data left to sync, an expired session only asks to sign in again
    if (hasSync && reason.isExpiredSession()) {
        // Only SESSION_REVOKED picks the revoked wording; EXPIRED and a null reason get the plain
        // message.
        showSignInToSyncDialog(nav, reason == SessionEndReason.SESSION_REVOKED)
        return
    }
    val message = when (reason) {
        SessionEndReason.CREDENTIALS_CHANGED -> Pair(
            AppResources.Strings.session_password_changed_title,
            AppResources.Strings.session_password_changed,
        )
        SessionEndReason.ACCOUNT_DELETED -> Pair(
            AppResources.Strings.session_account_deleted_title,
            AppResources.Strings.session_account_deleted,
        )
        SessionEndReason.ACCOUNT_UNAVAILABLE -> Pair(
            AppResources.Strings.session_expired_title,
            AppResources.Strings.session_account_unavailable,
        )
        // A null reason shares the generic expired text with these two values.
        SessionEndReason.EXPIRED,
        SessionEndReason.SESSION_REVOKED,
        null,
        -> Pair(AppResources.Strings.session_expired_title, AppResources.Strings.error_session_expired)
    }
    val builder = MaterialAlertDialogBuilder(requireContext())
    builder.setTitle(message.first)
    builder.setMessage(message.second)
    // Back and outside taps cannot close this notice, so the button is the only way out.
    builder.setCancelable(false)
    builder.setPositiveButton(
        AppResources.Strings.action_got_it,
        LoginNavigationClickListener(nav, 0),
    )
    builder.show()
}

/**
 * Null counts as expired, so an ended session with no recorded reason still gets the sign-in
 * prompt when a current session remains.
 */
private fun SessionEndReason?.isExpiredSession(): Boolean =
    this == null || this == SessionEndReason.EXPIRED || this == SessionEndReason.SESSION_REVOKED

private fun Fragment.showSignInToSyncDialog(
    nav: NavController,
    revoked: Boolean,
) {
    val message = if (revoked) {
        Pair(
            AppResources.Strings.session_sign_in_to_sync_title,
            AppResources.Strings.session_sign_in_to_sync_revoked,
        )
    } else {
        Pair(
            AppResources.Strings.session_sign_in_to_sync_title,
            AppResources.Strings.session_sign_in_to_sync,
        )
    }
    val builder = MaterialAlertDialogBuilder(requireContext())
    builder.setTitle(message.first)
    builder.setMessage(message.second)
    builder.setPositiveButton(
        AppResources.Strings.action_sign_in,
        LoginNavigationClickListener(nav, 1),
    )
    // Later only closes the prompt, with no navigation.
    builder.setNegativeButton(AppResources.Strings.action_later, null)
    builder.show()
}
