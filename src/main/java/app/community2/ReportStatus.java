/*
 * Four report statuses: NONE, OPEN, and the two decided outcomes UPHELD and OVERTURNED.
 */
package app.community2;

public enum ReportStatus {
    NONE,
    OPEN,
    UPHELD,
    OVERTURNED,
    ;

    private static final /* synthetic */ kotlin.enums.EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
}
