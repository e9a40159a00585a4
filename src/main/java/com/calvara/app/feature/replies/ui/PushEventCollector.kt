/*
 * Forwards each push payload to the conversation view model, asking for a re-read when its subject
 * matches the open conversation or its linked moment; other payloads are dropped.
 */
package com.calvara.app.feature.replies.ui

import com.calvara.app.core.push.PushPayload
import kotlinx.coroutines.flow.FlowCollector

internal class PushEventCollector(
    private val viewModel: ConversationViewModel,
) : FlowCollector<PushPayload> {
    override suspend fun emit(value: PushPayload) {
        when {
            value.subject == viewModel.id -> viewModel.refreshIfStale()
            value.subject == viewModel.uiState.value.conversation?.moment?.id -> viewModel.refreshIfStale()
        }
    }
}
