package com.calvara.app

import app.contact.SafetyContact

internal class AppContainerConsumer(
    private val kind: Int,
    private val container: AppContainer,
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        // A kind of 0 expects a Long selected id, and any other kind expects a contact list. A
        // mismatched value type throws ClassCastException.
        when (kind) {
        0 -> container.circleAlertCoordinator.setAlertId(value as Long)
        else -> container.circleAlertCoordinator.setContacts(value as List<SafetyContact>)
    }
    }
}
