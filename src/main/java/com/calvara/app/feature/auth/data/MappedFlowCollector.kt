/*
 * Adapts a flow of preferences into a flow of sessions: each emitted value is cast to
 * MutablePreferences, read into an AuthSession or null, and sent downstream.
 */
package com.calvara.app.feature.auth.data

import androidx.datastore.preferences.core.MutablePreferences
import com.calvara.app.feature.auth.domain.AuthSession
import kotlinx.coroutines.flow.FlowCollector

class MappedFlowCollector<T>(
    private val downstream: FlowCollector<AuthSession?>,
    private val receiver: DataStoreSessionStorage
) : FlowCollector<T> {

	override suspend fun emit(value: T) {
		val prefs = value as MutablePreferences
		val session = DataStoreSessionStorage.readSession(receiver, prefs)
		downstream.emit(session)
	}
}
