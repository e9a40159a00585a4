/*
 * Account restrictions: paused comments, paused posting, or suspension.
 */
package app.community2;

public enum RestrictionType {
    COMMENTS_PAUSED,
    POSTING_PAUSED,
    SUSPENDED,
    ;

    private static final /* synthetic */ kotlin.enums.EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
}
