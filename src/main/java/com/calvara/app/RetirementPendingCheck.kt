/*
 * Prepares the retirement store, then returns whether its file exists; the coroutine scope
 * argument is unused.
 */
package com.calvara.app

import kotlinx.coroutines.CoroutineScope
import storage.RetirementStore

internal class RetirementPendingCheck(
    private val retirement: RetirementStore,
) : suspend (CoroutineScope) -> Boolean {
    override suspend fun invoke(scope: CoroutineScope): Boolean {
        retirement.prepare()
        return retirement.file().exists()
    }
}
