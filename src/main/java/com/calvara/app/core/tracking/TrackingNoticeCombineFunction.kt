package com.calvara.app.core.tracking

import kotlinx.coroutines.flow.FlowCollector

// Emits the first non-null notice among the combined sources.
internal class TrackingNoticeCombineFunction :
    suspend (FlowCollector<TrackingNotice?>, Array<TrackingNotice?>) -> Unit {
    override suspend fun invoke(
        collector: FlowCollector<TrackingNotice?>,
        results: Array<TrackingNotice?>,
    ) {
        // Source order is priority; when every source is null, null is emitted.
        collector.emit(results.firstNotNullOfOrNull { it })
    }
}
