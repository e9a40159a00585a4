package com.calvara.app.core.ui;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.flow.FlowCollector;

/**
 * Adapts a plain one-argument function to a FlowCollector.
 */
final class ForwardingFlowCollector<T> implements FlowCollector {
	final Function1 collector;

	public ForwardingFlowCollector(Function1 collector) {
		this.collector = collector;
	}

	/**
	 * Forwards each emission unchanged; the collector's lambda runs with whatever
	 * coroutine context called this.
	 */
	@Override
	public final Object emit(Object t, Continuation continuation) {
		// The function's return value is discarded. emit never suspends and always returns Unit.
		this.collector.invoke(t);
		return Unit.INSTANCE;
	}
}
