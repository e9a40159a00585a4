/*
 * Combines several notice flows into one: collecting it hands the collector, the flow array, a
 * factory for the per-flow latest-value array and a TrackingNoticeCombineFunction to the coroutine
 * library's combineInternal, which decides what reaches the collector.
 */
package com.calvara.app.core.tracking;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.internal.CombineKt;

public final class CombinedNoticeFlow implements Flow {
	Flow[] flowArray;

	public CombinedNoticeFlow(Flow[] flowArray) {
		this.flowArray = flowArray;
	}

	@Override
	public final Object collect(FlowCollector flowCollector, Continuation continuation) {
		Flow[] flows = this.flowArray;
		Object result = CombineKt.combineInternal(flowCollector, flows, new TrackingNoticeArrayFactory(flows),
				new TrackingNoticeCombineFunction(), continuation);
		// A suspension marker is passed straight back so the coroutine machinery can resume later;
		// a completed combine yields Unit.
		if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
			return result;
		}
		return Unit.INSTANCE;
	}
}
