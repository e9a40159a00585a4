package com.calvara.app.core.network;

import q8.h0_2;
import q8.j0_2;
import q8.j_2;
import q8.r0_2;
import q8.t0_2;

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
    private final h0_2 _required = j_2.b(Boolean.FALSE);
    private final r0_2 required = new j0_2((t0_2) _required);
    private boolean prompted = false;

    /**
     * Returns `true` once while confirmation is required; later calls return `false` until
     * [reset]. Synchronized so the answer is decided exactly once.
     */
    public final synchronized boolean shouldPrompt() {
        if (((Boolean) ((t0_2) _required).getValue()).booleanValue() && !this.prompted) {
            this.prompted = true;
            return true;
        }
        return false;
    }

    public final r0_2 getRequired() {
        return this.required;
    }

    /**
     * Leaves prompted set, so a later markRequired still gives no prompt until reset.
     */
    public final void clearRequired() {
        ((t0_2) _required).j(null, Boolean.FALSE);
    }

    public final void markRequired() {
        ((t0_2) _required).j(null, Boolean.TRUE);
    }

    /**
     * Synchronized with shouldPrompt so a prompt check cannot run between clearing prompted and
     * clearing the flag.
     */
    public final synchronized void reset() {
        this.prompted = false;
        ((t0_2) _required).j(null, Boolean.FALSE);
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
