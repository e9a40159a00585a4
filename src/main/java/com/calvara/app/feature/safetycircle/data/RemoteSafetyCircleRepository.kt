package com.calvara.app.feature.safetycircle.data

import app.contact.ContactRepository
import contact.SafetyContact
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
     * Every call here passes retryable = false, reads included; allowing retries on create could
     * send the same contact twice.
     */
    override suspend fun getContacts(): ApiResult<List<SafetyContact>> =
        handler.executeWithRetry({ api.getContacts().map { it.toDomain() } }, retryable = false)

    /**
     * The trailing Unit makes the block return Unit whatever api.deleteContact returns.
     */
    override suspend fun deleteContact(id: Long): ApiResult<Unit> =
        handler.executeWithRetry({ api.deleteContact(id); Unit }, retryable = false)

    override suspend fun updateContact(
        id: Long,
        input: SafetyContactInput
    ): ApiResult<SafetyContact> =
        handler.executeWithRetry(
            { api.updateContact(id, SafetyContactRequestDto.from(input)).toDomain() },
            retryable = false
        )

    /**
     * The returned contact is built from the server's response, not from input, so any fields the
     * server sets are included.
     */
    override suspend fun createContact(input: SafetyContactInput): ApiResult<SafetyContact> =
        handler.executeWithRetry(
            { api.createContact(SafetyContactRequestDto.from(input)).toDomain() },
            retryable = false
        )

    override suspend fun getContact(id: Long): ApiResult<SafetyContact> =
        handler.executeWithRetry({ api.getContact(id).toDomain() }, retryable = false)
}
