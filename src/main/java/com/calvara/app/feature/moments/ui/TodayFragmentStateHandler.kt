/*
 * Passes each TodayUiState unchanged to the fragment's render method, which does all the drawing.
 */
package com.calvara.app.feature.moments.ui

internal fun TodayFragment.handleState(state: TodayUiState) {
    render(state)
}
