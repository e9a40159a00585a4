package app.community2;

import x7.ArrayEntries;
import x7.Entries;

/**
 * Reordering these constants changes ordinal() and the order of values().
 */
public enum RestrictionType {
    COMMENTS_PAUSED,
    POSTING_PAUSED,
    SUSPENDED,
    ;

    private static final /* synthetic */ Entries $ENTRIES = new ArrayEntries(values());
}
