package com.calvara.app.feature.membership.ui.staff;

/** Results reported out of the staff screens. */
public enum StaffEvent {
    /**
     * Each value names a staff action that has already completed.
     */
    VERIFIER_ADDED,
    VERIFIER_REMOVED,
    ENDED,
    RELINKED,
    NAME_CORRECTED;
}
