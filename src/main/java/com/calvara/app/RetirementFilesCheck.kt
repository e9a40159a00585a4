/*
 * Clears the vault's evidence, then returns true only when the retired notice file exists and none
 * of the vault, capture or view directories remain.
 */
package com.calvara.app

import java.io.File
import kotlinx.coroutines.CoroutineScope
import app.storage.EvidenceVault

internal class RetirementFilesCheck(
    private val retirement: EvidenceVault,
) : suspend (CoroutineScope) -> Boolean {
    override suspend fun invoke(scope: CoroutineScope): Boolean {
        retirement.clearEvidence()
        return retirement.retiredNoticeFile.exists() &&
            listOf(retirement.vaultDir, retirement.captureDir, retirement.viewDir).none(File::exists)
    }
}
