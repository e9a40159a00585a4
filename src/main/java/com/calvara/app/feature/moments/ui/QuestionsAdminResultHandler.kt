package com.calvara.app.feature.moments.ui

// Renders each new questions admin state on the fragment.
internal class QuestionsAdminResultHandler(private val fragment: QuestionsAdminFragment) : (QuestionsAdminUiState) -> Unit {
    /**
     * Holds no state, so each call renders the full state it is given.
     */
    override fun invoke(state: QuestionsAdminUiState) {
        fragment.render(state)
    }
}
