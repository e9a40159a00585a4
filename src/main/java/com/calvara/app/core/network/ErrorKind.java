package com.calvara.app.core.network;

/**
 * What went wrong with an API call.
 */
public enum ErrorKind {
    UNAUTHORIZED,
    VALIDATION,
    NOT_FOUND,
    CONFLICT,
    NO_CONNECTION,
    SERVER,
    UNKNOWN,
    TOO_MANY_ATTEMPTS,
    FORBIDDEN;

    /**
     * Entry list built once from values(), in declaration order.
     */
    private static final x7.a_2 $ENTRIES = new x7.b_2(values());
}
