package com.calvara.app.feature.safetycircle.data

import app.contact.ContactRepository
import app.contact.SafetyContact
import app.contact.SafetyContactInput
import com.calvara.app.core.network.ApiClient
import com.calvara.app.core.network.ApiResult
import com.calvara.app.feature.safetycircle.data.remote.SafetyContactApi
import com.calvara.app.feature.safetycircle.data.remote.SafetyContactRequestDto

/** Repository implementation for the Safety Circle (contacts) feature. */
class RemoteSafetyCircleRepository(
    private val api: SafetyContactApi,
    private val handler: ApiClient
) : ContactRepository {

    /**
     * Every call here passes allowRefresh = false, reads included; allowing retries on create could
     * send the same contact twice.
     */
    override suspend fun getAllContacts(): ApiResult<List<SafetyContact>> =
        handler.executeWithRetry({ api.getContacts().map { it.toDomain() } }, allowRefresh = false)

    /**
     * The API response is discarded and Unit is returned so that the lambda's type matches
     * ApiResult<Unit>.
     */
    override suspend fun deleteContact(id: Long): ApiResult<Unit> =
        handler.executeWithRetry({ api.deleteContact(id); Unit }, allowRefresh = false)

    /**
     * The whole input is mapped into the request body, and the result is the contact as the server
     * returns it, not the input that was sent.
     */
    override suspend fun updateContact(
        id: Long,
        input: SafetyContactInput
    ): ApiResult<SafetyContact> =
        handler.executeWithRetry(
            { api.updateContact(id, SafetyContactRequestDto.from(input)).toDomain() },
            allowRefresh = false
        )

    /**
     * The returned contact is built from the server's response, so any fields the server fills in
     * are included.
     */
    override suspend fun addContact(input: SafetyContactInput): ApiResult<SafetyContact> =
        handler.executeWithRetry(
            { api.createContact(SafetyContactRequestDto.from(input)).toDomain() },
            allowRefresh = false
        )

    override suspend fun getContact(id: Long): ApiResult<SafetyContact> =
        handler.executeWithRetry({ api.getContact(id).toDomain() }, allowRefresh = false)
}
