package com.calvara.app.core.network;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;
import kotlinx.coroutines.flow.FlowKt;

/**
 * Tracks whether age confirmation is required and lets the prompt be shown only once until reset.
 */
public final class AgeGate {
    /**
     * Marker string for an age-not-confirmed state; nothing in this class reads it.
     */
    public static final String CODE = "AGE_NOT_CONFIRMED";
    public static final Companion Companion = new Companion();

    /**
     * Starts false, so shouldPrompt answers false until markRequired is called.
     */
    private final MutableStateFlow<Boolean> _required = StateFlowKt.MutableStateFlow(Boolean.FALSE);
    private final StateFlow<Boolean> required = FlowKt.asStateFlow(_required);
    private boolean prompted = false;

    /**
     * Returns `true` once while confirmation is required; later calls return `false` until
     * [reset]. Synchronized so the answer is decided exactly once.
     */
    public final synchronized boolean shouldPrompt() {
        if (_required.getValue().booleanValue() && !this.prompted) {
            this.prompted = true;
            return true;
        }
        return false;
    }

    public final StateFlow<Boolean> getRequired() {
        return this.required;
    }

    /**
     * Leaves prompted set, so a later markRequired still gives no prompt until reset.
     */
    public final void clearRequired() {
        _required.setValue(Boolean.FALSE);
    }

    public final void markRequired() {
        _required.setValue(Boolean.TRUE);
    }

    /**
     * Synchronized with shouldPrompt so a prompt check cannot run between clearing prompted and
     * clearing the flag.
     */
    public final synchronized void reset() {
        this.prompted = false;
        _required.setValue(Boolean.FALSE);
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
