/*
 * Five relationship states, SELF, NONE, a sent or a received request, and CONNECTED. getEntries
 * returns them as an EnumEntries list.
 */
package app.community2;

public enum RelationshipState {
    SELF,
    NONE,
    REQUESTED,
    REQUEST_RECEIVED,
    CONNECTED,
    ;

    public static kotlin.enums.EnumEntries getEntries() {
        return $ENTRIES;
    }

    private static final kotlin.enums.EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
}
