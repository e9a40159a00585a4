package com.calvara.app.feature.membership.ui.staff;

/** Steps of the staff flow. */
public enum StaffStep {
    /**
     * Declaration order sets the ordinals CODE 0, DETAILS 1, DONE 2; reordering changes them.
     */
    CODE,
    DETAILS,
    DONE;
}
