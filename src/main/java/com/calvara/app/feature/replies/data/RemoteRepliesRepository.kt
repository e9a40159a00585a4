/*
 * Implements the conversation repository over the replies API, wrapping every call in
 * handler.executeWithRetry. Calls keyed by a conversation string first parse it with uuid(). When
 * that gives null, they return a NOT_FOUND failure and make no network call. Results that map to
 * nullable domain objects go through normalize, so a success carrying null becomes an UNKNOWN
 * failure.
 */
package com.calvara.app.feature.replies.data

import app.chat.Conversation
import app.chat.ConversationRepository
import app.chat.ConversationTarget
import app.chat.Message
import app.chat.RepliesPage
import com.calvara.app.core.network.ApiClient
import com.calvara.app.core.network.ApiResult
import com.calvara.app.core.network.ErrorKind
import com.calvara.app.feature.moments.data.remote.uuid

internal class RemoteRepliesRepository(
    private val api: RepliesApi,
    private val handler: ApiClient,
) : ConversationRepository {

    /**
     * A null or false fresh flag both yield Success(false), so true is reported only when the
     * server explicitly sends it.
     */
    override suspend fun marker(): ApiResult<Boolean> =
        handler.executeWithRetry({ api.getMarker().fresh == true }, false)

    override suspend fun replies(): ApiResult<RepliesPage> =
        handler.executeWithRetry({ api.fetchReplies().toModel() }, false)

    /**
     * An id that uuid() cannot parse short-circuits to NOT_FOUND, so the request itself is never
     * sent.
     */
    override suspend fun end(safe: String): ApiResult<Unit> =
        safe.uuid()
            ?.let { id -> handler.executeWithRetry({ api.endConversation(id) }, false) }
            ?: ApiResult.Failure(ErrorKind.NOT_FOUND)

    override suspend fun opened(): ApiResult<Unit> =
        handler.executeWithRetry({ api.markRepliesOpened() }, false)

    /**
     * Text is trimmed before sending, so "  hi " goes out as "hi", and a successful response
     * mapping to null becomes an UNKNOWN failure through normalize.
     */
    override suspend fun startReply(safe: String, text: String): ApiResult<Conversation> =
        safe.uuid()
            ?.let { id ->
                handler.executeWithRetry(
                    { api.startReply(id, MessageBodyDto(text.trim())).toDomain() },
                    false,
                ).normalize()
            }
            ?: ApiResult.Failure(ErrorKind.NOT_FOUND)

    override suspend fun send(safe: String, text: String): ApiResult<Message> =
        safe.uuid()
            ?.let { id ->
                handler.executeWithRetry(
                    { api.sendMessage(id, MessageBodyDto(text.trim())).toDomain() },
                    false,
                ).normalize()
            }
            ?: ApiResult.Failure(ErrorKind.NOT_FOUND)

    override suspend fun conversation(safe: String): ApiResult<Conversation> =
        safe.uuid()
            ?.let { id ->
                handler.executeWithRetry({ api.fetchConversation(id).toDomain() }, false).normalize()
            }
            ?: ApiResult.Failure(ErrorKind.NOT_FOUND)

    /**
     * The enum constant's name is sent as the setting string, so renaming a ConversationTarget
     * constant changes what the server receives.
     */
    override suspend fun setPrivateReplies(value: ConversationTarget): ApiResult<ConversationTarget> =
        handler.executeWithRetry({ api.updateSettings(SettingsDto(value.name)).toDomain() }, false)

    override suspend fun privateReplies(): ApiResult<ConversationTarget> =
        handler.executeWithRetry({ api.settings().toDomain() }, false)

    // A successful result without data is reported as an unknown failure.
    private fun <T : Any> ApiResult<T?>.normalize(): ApiResult<T> = when (this) {
        is ApiResult.Success -> data?.let { ApiResult.Success(it) }
            ?: ApiResult.Failure(ErrorKind.UNKNOWN)

        is ApiResult.Failure -> this
    }
}
