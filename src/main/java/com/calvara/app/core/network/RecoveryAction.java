package com.calvara.app.core.network;

public enum RecoveryAction {
    RETRY,
    OFFLINE,
    SIGN_IN_NEEDED,
    SIGNED_OUT,
    IGNORED;

    /**
     * Entry list built once from values(), in declaration order.
     */
    private static final x7.a_2 $ENTRIES = new x7.b_2(values());
}
