/*
 * Holds only a shared instance, with no fields or methods.
 */
package com.calvara.app.feature.membership.ui.staff;

public final class StaffDefaults {
    public static final StaffDefaults INSTANCE = new StaffDefaults();

    private StaffDefaults() {}
}
