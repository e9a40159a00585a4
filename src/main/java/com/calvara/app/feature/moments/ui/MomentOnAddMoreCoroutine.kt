/*
 * Sends the given text to the service's addMore call for one moment id.
 */
package com.calvara.app.feature.moments.ui

internal class MomentOnAddMoreCoroutine(
    private val viewModel: MomentViewModel,
    private val text: String
) {
    suspend fun run(momentId: String) = viewModel.service.addMore(momentId, text)
}
