/*
 * Gives combine an empty TrackingNotice array with one slot per source flow, its length taken from
 * the array captured at construction.
 */
package com.calvara.app.core.tracking;

import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.flow.Flow;

public final class TrackingNoticeArrayFactory implements Function0 {
    final Flow[] flowArray;

    public TrackingNoticeArrayFactory(Flow[] flowArray) {
        this.flowArray = flowArray;
    }

    @Override
    public final Object invoke() {
        return new TrackingNotice[this.flowArray.length];
    }
}
