/*
 * Two connection states: a pending request and an established connection.
 */
package app.community2;

public enum ConnectionState {
    REQUESTED,
    CONNECTED,
    ;

    private static final /* synthetic */ kotlin.enums.EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
}
