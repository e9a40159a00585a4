/*
 * Casts each emitted value to JournalUiState and hands it unchanged to the fragment's renderState.
 */
package com.calvara.app.feature.profile.ui

import com.calvara.app.feature.social.ui.JournalUiState

internal class SocialEventReference(
    private val fragment: YouFragment,
) : (Any?) -> Unit {
    override fun invoke(targetValue: Any?) {
        val it = targetValue as JournalUiState
        fragment.renderState(it)
    }
}
