package com.calvara.app.feature.replies.data;

import java.time.Instant;

public final class InstantParser {
    // Returns null when the text is missing or cannot be parsed.
    public static final Instant parseInstant(String raw) {
        Object parsed;
        if (raw == null) {
            return null;
        }
        // Instant.parse accepts only ISO-8601 UTC text. Text such as "yesterday" returns null
        // instead of throwing.
        try {
            parsed = Instant.parse(raw);
        } catch (Throwable th) {
            parsed = kotlin.ResultKt.createFailure(th);
        }
        return (Instant) (parsed instanceof kotlin.Result.Failure ? null : parsed);
    }
}
