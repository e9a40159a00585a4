/*
 * Forwards a moment id to the view model service's askIn call.
 */
package com.calvara.app.feature.moments.ui

internal class MomentOnAskInCoroutine(
    private val viewModel: MomentViewModel
) {
    suspend fun run(momentId: String) = viewModel.service.askIn(momentId)
}
