/*
 * Three time buckets: this week, this month, or earlier.
 */
package app.community2;

public enum TimeRange {
    THIS_WEEK,
    THIS_MONTH,
    EARLIER,
    ;

    private static final /* synthetic */ kotlin.enums.EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
}
