/*
 * Passes the typed confirmation to signOutOtherPhones; confirmAction turns a success into an
 * OthersSignedOut event.
 */
package com.calvara.app.feature.account.ui

import app.session.expiry.AccountDataSource
import confirmation.AccountConfirmation

internal suspend fun signOutOthersCoroutine(repository: AccountDataSource, confirmation: AccountConfirmation) =
    repository.signOutOtherPhones(confirmation)
