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

    /**
     * Entry list built once from values(), in declaration order.
     */
    private static final x7.a_2 $ENTRIES = new x7.b_2(values());
}
