/*
 * Checks on the IO dispatcher whether the rise retirement file exists and, if it does, shows a
 * one-button dialog with the retired title and message.
 */
package com.calvara.app

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class RetiredDialogCollector(
    private val activity: MainActivity,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val retirement = activity.appContainer().riseRetirement
        // RetirementPendingCheck prepares the store and tests the file on Dispatchers.IO; once
        // withContext returns, execution is back in the collector's original context, where the
        // dialog is built.
        if (withContext(Dispatchers.IO, RetirementPendingCheck(retirement))) {
            MaterialAlertDialogBuilder(activity)
                .setTitle(R.string.rise_retired_title)
                .setMessage(R.string.rise_retired_message)
                .setPositiveButton(R.string.action_got_it, VaultRetiredAction(0, retirement))
                .setOnDismissListener(VaultRetiredDismissListener(0, retirement))
                .show()
        }
    }
}
