/*
 * State for a conversation target: the value, busy, choose and saved flags, last failure and
 * expired session.
 */
package com.calvara.app.feature.replies.ui

import app.chat.ConversationTarget
import com.calvara.app.core.network.ApiResult

data class PrivateRepliesUiState(
    val value: ConversationTarget? = null,
    val busy: Boolean = false,
    val choose: Boolean = false,
    val saved: Boolean = false,
    val failure: ApiResult.Failure? = null,
    val sessionExpired: Boolean = false,
)
