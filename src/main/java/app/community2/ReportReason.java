/*
 * Twelve report reasons: kinds of abuse from HARASSMENT to IMPERSONATION, then OTHER, then three
 * review states at the end.
 */
package app.community2;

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
    NO_VIOLATION,
    ;

    private static final /* synthetic */ kotlin.enums.EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
}
