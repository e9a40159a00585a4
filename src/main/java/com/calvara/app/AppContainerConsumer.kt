package com.calvara.app

private class AppContainerConsumer(
    private val kind: Int,
    private val container: AppContainer,
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        // A kind of 0 expects a Long selected id, and any other kind expects a contact id list. A
        // mismatched value type throws ClassCastException.
        when (kind) {
        0 -> container.circleAlertCoordinator.setSelectedId(value as Long)
        else -> container.circleAlertCoordinator.updateContacts(value as List<Long>)
    }
    }
}
