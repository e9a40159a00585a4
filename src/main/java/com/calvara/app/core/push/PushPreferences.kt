package com.calvara.app.core.push

import android.content.Context
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.longPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

/**
 * Two opt-in toggles, default **off**.
 *
 *  - **Show message content** — previews in lock-screen alerts.
 *  - **Quiet at night** — suppress delivery at night.
 */
class PushPreferences(private val context: Context) {

    /**
     * A key that was never written reads as false, so both toggles start off.
     */
    val showContent: Flow<Boolean> =
        context.pushDataStore.data.map { it[SHOW_CONTENT] ?: false }
    val quietAtNight: Flow<Boolean> =
        context.pushDataStore.data.map { it[QUIET] ?: false }

    suspend fun setShowContent(v: Boolean) {
        context.pushDataStore.edit { it[SHOW_CONTENT] = v }
    }

    suspend fun setQuietAtNight(v: Boolean) {
        context.pushDataStore.edit { it[QUIET] = v }
    }

    /**
     * "Not now" — suppress the pre-prompt until [nowMs] plus 30 days
     * (epoch milliseconds).
     */
    suspend fun notNow(nowMs: Long) {
        // Each call overwrites the earlier deadline; 2_592_000_000 is 30 × 86_400_000 ms, so nowMs
        // 1_000 stores 2_592_001_000.
        context.pushDataStore.edit {
            // 30 days in milliseconds
            it[ASK_AFTER] = nowMs + 2_592_000_000L
        }
    }

    /** `0L` when the user never deferred (never suppressed). */
    suspend fun readAskAgainAfterMs(): Long =
        context.pushDataStore.data.first()[ASK_AFTER] ?: 0L

    /**
     * These strings name the stored entries, so renaming one drops the value already saved under
     * it.
     */
    internal companion object {
        val SHOW_CONTENT = booleanPreferencesKey("show_content")
        val QUIET = booleanPreferencesKey("quiet_at_night")
        val ASK_AFTER = longPreferencesKey("ask_again_after_ms")
    }
}
