package com.calvara.app

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Started from [MainActivity] while it sets up its banners: shows the vault-retired
 * notice when the vault retirement reports that it has just run.
 */
class VaultRetiredDialogJob(
    private val activity: MainActivity
) {

    /**
     * Checks the vault retirement off the main thread and, if it has just run,
     * shows the notice.
     */
    suspend fun run() {
        val vaultRetirement = activity.appContainer().vaultRetirement
        // Returning here is what makes the notice one-off: without it the dialog would show on
        // every call.
        val retired = withContext(Dispatchers.IO, RetirementFilesCheck(vaultRetirement))
        // Not retired means no dialog and no handlers.
        if (!retired) return
        // The check runs on the IO dispatcher, but the dialog is built back on the caller's
        // context, which must be the main thread to show it.
        MaterialAlertDialogBuilder(activity)
            .setTitle(R.string.vault_retired_title)
            .setMessage(R.string.vault_retired_message)
            .setPositiveButton(
                R.string.action_got_it,
                VaultRetiredAction(1, vaultRetirement)
            )
            .setOnDismissListener(VaultRetiredDismissListener(1, vaultRetirement))
            .show()
    }
}
