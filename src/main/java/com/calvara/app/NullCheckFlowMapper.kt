package com.calvara.app

import com.calvara.app.feature.auth.domain.AuthSession
import kotlinx.coroutines.flow.FlowCollector

/** Maps a nullable AuthSession? to a Boolean that is true when there is no session. */
class NullCheckFlowMapper<T>(private val `$this_isNull`: FlowCollector<Boolean>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // A null value emits true. A non-null value that is not an AuthSession throws
        // ClassCastException.
        `$this_isNull`.emit((value as AuthSession?) == null)
    }
}
