package app.community2;

import x7.ArrayEntries;
import x7.Entries;

/**
 * Reordering these constants changes ordinal() and the order of values().
 */
public enum ReportStatus {
    NONE,
    OPEN,
    UPHELD,
    OVERTURNED,
    ;

    /**
     * Built once from values(), so it keeps the declaration order.
     */
    private static final /* synthetic */ Entries $ENTRIES = new ArrayEntries(values());
}
