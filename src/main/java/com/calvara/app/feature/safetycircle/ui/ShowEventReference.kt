/*
 * Passes every emitted safety circle state straight to the fragment for rendering.
 */
package com.calvara.app.feature.safetycircle.ui

internal class ShowEventReference(private val fragment: SafetyCircleFragment)
    : (SafetyCircleUiState) -> Unit {
    override fun invoke(state: SafetyCircleUiState) {
        fragment.renderState(state)
    }
}
