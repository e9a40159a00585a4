package com.calvara.app.feature.replies.ui

/**
 * Renders each conversation state on the fragment.
 */
internal class ConversationActionFunction(
    private val receiver: ConversationFragment,
) : (ConversationUiState) -> Unit {
    override fun invoke(state: ConversationUiState) {
        // Rendering stays with the fragment; this only forwards each state.
        receiver.render(state)
    }
}
