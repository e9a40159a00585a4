package com.calvara.app.feature.auth.data

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences
import kotlinx.coroutines.flow.FlowCollector
import java.io.IOException

/** Falls back to empty preferences on read errors; anything else is rethrown. */
internal class SessionErrorRecovery : suspend (FlowCollector<Preferences>, Throwable) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Preferences>, cause: Throwable) {
        // Cancellation and other non-IO failures propagate; IO errors become one emission of empty
        // preferences.
        if (cause !is IOException) throw cause
        collector.emit(emptyPreferences())
    }
}
