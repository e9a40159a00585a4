/*
 * Forwards every ContactRepository call to the remote repository and keeps a listener in step with
 * the server's contact list. A full-list read pushes its data to onContacts, and add, update and
 * delete each run that same read once their own call succeeds, so the listener sees the list as
 * the server now holds it. The caller always gets the delegate's original result, never the
 * reload's.
 */
package com.calvara.app.feature.safetycircle.data

import app.contact.ContactRepository
import app.contact.SafetyContact
import app.contact.SafetyContactInput
import com.calvara.app.core.network.ApiResult

/**
 * Decorator that wraps [RemoteSafetyCircleRepository]. It passes the loaded contacts
 * list to [onContacts] and reloads the list after every successful change.
 */
class ContactSyncRepository(
    private val delegate: RemoteSafetyCircleRepository,
    private val onContacts: (List<SafetyContact>) -> Unit,
) : ContactRepository {

    override suspend fun getAllContacts(): ApiResult<List<SafetyContact>> {
        val result = delegate.getAllContacts()
        // A failed read skips the callback, so the listener keeps the last list it was given.
        if (result is ApiResult.Success) onContacts(result.data)
        return result
    }

    override suspend fun deleteContact(id: Long): ApiResult<Unit> {
        val result = delegate.deleteContact(id)
        if (result is ApiResult.Success) {
            getAllContacts()
        }
        return result
    }

    override suspend fun updateContact(
        id: Long,
        input: SafetyContactInput
    ): ApiResult<SafetyContact> {
        val result = delegate.updateContact(id, input)
        if (result is ApiResult.Success) {
            getAllContacts()
        }
        return result
    }

    override suspend fun addContact(input: SafetyContactInput): ApiResult<SafetyContact> {
        val result = delegate.addContact(input)
        if (result is ApiResult.Success) {
            getAllContacts()
        }
        return result
    }

    override suspend fun getContact(id: Long): ApiResult<SafetyContact> =
        delegate.getContact(id)
}
