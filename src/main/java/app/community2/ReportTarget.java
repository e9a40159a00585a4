/*
 * Kinds of report target: a moment, a person or a message.
 */
package app.community2;

public enum ReportTarget {
    MOMENT,
    PERSON,
    MESSAGE,
    ;

    private static final /* synthetic */ kotlin.enums.EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
}
