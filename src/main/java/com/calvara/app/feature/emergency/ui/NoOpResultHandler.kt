/*
 * Handles a safety contact by doing nothing and always returning null.
 */
package com.calvara.app.feature.emergency.ui

import app.contact.SafetyContact

internal object NoOpResultHandler : (SafetyContact) -> Any? {
    override fun invoke(contact: SafetyContact): Any? = null
}
