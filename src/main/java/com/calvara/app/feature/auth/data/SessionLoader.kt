/*
 * Invoking it runs the storage's legacy-data migration; the collector argument is ignored and
 * nothing is emitted to it.
 */
package com.calvara.app.feature.auth.data

import androidx.datastore.preferences.core.Preferences

private class SessionLoader(
    private val storage: DataStoreSessionStorage,
) {
    suspend operator fun invoke(collector: kotlinx.coroutines.flow.FlowCollector<Preferences>) = storage.migrateLegacyData()
}
