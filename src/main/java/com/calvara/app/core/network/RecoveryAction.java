/*
 * Five recovery outcomes; $ENTRIES wraps values() as a Kotlin EnumEntries list.
 */
package com.calvara.app.core.network;

public enum RecoveryAction {
    RETRY,
    OFFLINE,
    SIGN_IN_NEEDED,
    SIGNED_OUT,
    IGNORED;

    private static final kotlin.enums.EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
}
