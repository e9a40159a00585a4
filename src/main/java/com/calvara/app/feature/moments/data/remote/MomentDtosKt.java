/*
 * Parsing helpers for moment DTOs: instant turns a timestamp string into an Instant or null, and
 * uuid passes through only strings shaped like a lowercase UUID.
 */
package com.calvara.app.feature.moments.data.remote;

import java.time.Instant;

import kotlin.text.Regex;

public final class MomentDtosKt {
    /**
     * Lowercase hex only, anchored at both ends: "123e4567-e89b-12d3-a456-426614174000" matches,
     * while the same value in uppercase or inside braces does not.
     */
    private static final Regex UUID = new Regex("^[0-9a-f]{8}-[0-9a-f]{4}-[0-9a-f]{4}-[0-9a-f]{4}-[0-9a-f]{12}$");

    static final Regex CODE = new Regex("^[A-Z_]{1,30}$");

    static final Instant instant(String str) {
        Object o;
        if (str == null) {
            return null;
        }
        try {
            o = Instant.parse(str);
        } catch (Throwable th) {
            // Any parse error, for example "soon" or a timestamp without a zone, becomes a Result
            // failure that is mapped to null below.
            o = kotlin.ResultKt.createFailure(th);
        }
        if (o instanceof kotlin.Result.Failure) {
            o = null;
        }
        return (Instant) o;
    }

    public static final String uuid(String str) {
        if (str == null) {
            return null;
        }
        // Returns str unchanged when UUID matches it and null otherwise. A null input also gives
        // null.
        return UUID.matches(str) ? str : null;
    }
}
