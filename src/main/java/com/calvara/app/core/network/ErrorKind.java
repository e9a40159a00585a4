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
    private static final kotlin.enums.EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
}
