package app.community2;

import x7.ArrayEntries;
import x7.Entries;

/**
 * Reordering these constants changes ordinal() and the order of values().
 */
public enum ReportReason {
    HARASSMENT,
    SEXUAL_HARASSMENT,
    HATE,
    THREAT,
    DOXXING,
    SPAM,
    NUDITY_OR_VIOLENCE,
    IMPERSONATION,
    OTHER,
    NEEDS_REVIEW,
    AWAITING_CHECK,
    ;

    private static final /* synthetic */ Entries $ENTRIES = new ArrayEntries(values());
}
