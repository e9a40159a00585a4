package com.calvara.app.feature.moments.data.remote;

import a.a_2;

import java.time.Instant;

import m8.d_2;

import q7.h_2;

public final class MomentDtosKt {
    /**
     * Lowercase hex only, so an uppercase UUID is rejected.
     */
    private static final d_2 UUID = new d_2("^[0-9a-f]{8}-[0-9a-f]{4}-[0-9a-f]{4}-[0-9a-f]{4}-[0-9a-f]{12}$");

    static final d_2 CODE = new d_2("^[A-Z_]{1,30}$");

    /**
     * A null input gives null. Otherwise the text must be an instant in the form Instant.parse
     * accepts.
     */
    static final Instant instant(String str) {
        Object o;
        if (str == null) {
            return null;
        }
        try {
            o = Instant.parse(str);
        } catch (Throwable th) {
            o = a_2.o(th);
        }
        if (o instanceof h_2) {
            o = null;
        }
        return (Instant) o;
    }

    public static final String uuid(String str) {
        if (str == null) {
            return null;
        }
        // Returns str unchanged when UUID.b accepts it and null otherwise. A null input also gives
        // null.
        return UUID.b(str) ? str : null;
    }
}
