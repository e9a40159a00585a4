package app.community2;

import x7.ArrayEntries;
import x7.Entries;

public enum RelationshipState {
    SELF,
    NONE,
    REQUESTED,
    REQUEST_RECEIVED,
    CONNECTED,
    ;

    /**
     * Returns the shared list built once from values(), in declaration order.
     */
    public static Entries getEntries() {
        return $ENTRIES;
    }

    private static final Entries $ENTRIES = new ArrayEntries(values());
}
