package com.calvara.app.feature.safety.ui;

import app.journey.Phase;

/**
 * Top-level state the Safety Hub adapts to: an active emergency or a Safe Walk in a given phase.
 */
public interface SafetyState {
    /** Active emergency. */
    final class EmergencyState implements SafetyState {
        /**
         * The constructor is private, so this is the only EmergencyState that can exist.
         */
        public static final EmergencyState INSTANCE = new EmergencyState();
        private EmergencyState() {}

        @Override
        public final boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof EmergencyState)) {
                return false;
            }
            return true;
        }

        @Override
        public final int hashCode() {
            // This is a fixed value because every EmergencyState is equal to every other, so they
            // must all share one hash code.
            return -711301483;
        }

        @Override public String toString() { return "Emergency"; }
    }

    /** Safe Walk in progress, carrying its current phase. */
    final class SafeWalkState implements SafetyState {
        private final Phase phase;

        public SafeWalkState(Phase phase) {
            this.phase = phase;
        }
        /** Returns true when the phase is MISSED or NO_RESPONSE. */
        public boolean isMissedOrNoResponse() {
            return phase == Phase.MISSED || phase == Phase.NO_RESPONSE;
        }

        @Override
        public final boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof SafeWalkState)) {
                return false;
            }
            SafeWalkState other = (SafeWalkState) o;
            // Phases are compared with ==. Two states are equal only when they hold the same Phase
            // object, or when both hold null.
            return phase == other.phase;
        }

        @Override
        public final int hashCode() {
            // A null phase hashes to 0, which keeps hashCode consistent with equals for null
            // phases.
            if (phase == null) {
                return 0;
            }
            return phase.hashCode();
        }

        @Override
        public final String toString() {
            return "SafeWalk(phase=" + phase + ")";
        }
    }
}
