/*
 * Deletes the given contact through the repository by its id.
 */
package com.calvara.app.feature.safetycircle.ui

import app.contact.SafetyContact

internal suspend fun SafetyCircleViewModel.deleteContact(contact: SafetyContact) =
    repository.deleteContact(contact.id)
