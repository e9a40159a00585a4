/*
 * Suspending calls behind the replies page and its conversations, each answered as an ApiResult. A
 * conversation is addressed by a string called safe. startReply and send both take that string and
 * the text, but startReply answers with a whole Conversation and send with one Message.
 */
package app.chat

import com.calvara.app.core.network.ApiResult

/** The replies page, its fresh marker, conversations and the private-replies setting. */
interface ConversationRepository {
    suspend fun marker(): ApiResult<Boolean>
    suspend fun replies(): ApiResult<RepliesPage>
    suspend fun opened(): ApiResult<Unit>
    suspend fun conversation(safe: String): ApiResult<Conversation>
    suspend fun startReply(safe: String, text: String): ApiResult<Conversation>
    suspend fun send(safe: String, text: String): ApiResult<Message>
    suspend fun end(safe: String): ApiResult<Unit>
    suspend fun privateReplies(): ApiResult<ConversationTarget>
    suspend fun setPrivateReplies(value: ConversationTarget): ApiResult<ConversationTarget>
}
