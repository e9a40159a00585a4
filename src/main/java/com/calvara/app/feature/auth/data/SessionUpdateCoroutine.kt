/*
 * Runs one session update on mutable preferences. It reads the current session and applies
 * transform, then writes the result, or on null clears the preferences and the owner's memory.
 */
package com.calvara.app.feature.auth.data

import androidx.datastore.preferences.core.MutablePreferences
import com.calvara.app.feature.auth.domain.AuthSession
import kotlin.jvm.internal.Ref

internal class SessionUpdateCoroutine(
    private val transform: (AuthSession?) -> AuthSession?,
    private val owner: DataStoreSessionStorage,
    private val result: Ref.ObjectRef<AuthSession?>
) {

	suspend operator fun invoke(prefs: MutablePreferences) {
		val current = owner.readSession(prefs)
		val updated = transform(current)
		if (updated == null) {
			prefs.clear()
			owner.clearMemory()
		} else {
			owner.writeSession(prefs, updated)
		}
		// Hands the result back to the caller.
		result.element = updated
	}
}
