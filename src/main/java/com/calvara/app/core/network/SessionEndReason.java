/*
 * Five end reasons; $ENTRIES exposes values() as a Kotlin EnumEntries list for iteration.
 */
package com.calvara.app.core.network;

/**
 * Why a session ended.
 */
public enum SessionEndReason {
    EXPIRED,
    CREDENTIALS_CHANGED,
    ACCOUNT_DELETED,
    ACCOUNT_UNAVAILABLE,
    SESSION_REVOKED;

    private static final kotlin.enums.EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
}
